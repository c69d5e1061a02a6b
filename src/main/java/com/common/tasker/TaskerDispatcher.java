package com.common.tasker;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

import com.common.route.task.TaskProvider;
import com.common.tasks.AdsAgreeGpTask;
import com.common.tasks.AdsAgreeOverseaTask;
import com.common.tasks.AdsAgreeTask;
import com.common.tasks.AdsInitTask;
import com.common.tasks.AdsReadAssetTask;
import com.common.tasks.AgeShowTask;
import com.common.tasks.AnrMonitorTask;
import com.common.tasks.AppLaunchTask;
import com.common.tasks.AppStartTask;
import com.common.tasks.BuglySDKTask;
import com.common.tasks.DevicePerformanceTask;
import com.common.tasks.DoConfigTask;
import com.common.tasks.EnterConfirmPageTask;
import com.common.tasks.EnterGameTask;
import com.common.tasks.FirebaseInitTask;
import com.common.tasks.GDPRInitTask;
import com.common.tasks.GDPRTask;
import com.common.tasks.GaidInitTask;
import com.common.tasks.GameFirstSceneTask;
import com.common.tasks.JniLoadTask;
import com.common.tasks.OnlineConfigTask;
import com.common.tasks.PayAgreeTask;
import com.common.tasks.PayInitTask;
import com.common.tasks.LoginInitTask;
import com.common.tasks.MiitInitTask;
import com.common.tasks.PrivacyTask;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.ProxyIAMTask;
import com.common.tasks.StartLayoutTask;
import com.common.tasks.StatisticInitTask;
import com.common.tasks.WelcomeHelperTask;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

/**
 * 启动任务调度：应用创建时执行启动阶段任务，启动页首次resume时执行启动页阶段任务，
 * 游戏首个场景加载完成时执行游戏阶段任务。任务在主线程上按顺序执行
 */
public class TaskerDispatcher implements TaskProvider {
    private static final String TAG = "TaskerDispatcher";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Task> queue = new ArrayDeque<>();
    private Task waitingTask;

    @Override
    public void executeLaunch() {
        dispatch(Arrays.asList(new JniLoadTask(), new AppLaunchTask(), new AppStartTask(), new BuglySDKTask(),
                new FirebaseInitTask(), new GaidInitTask(), new MiitInitTask(), new GDPRInitTask(),
                new StatisticInitTask(), new OnlineConfigTask(), new AdsInitTask(), new PayInitTask(),
                new LoginInitTask(), new ProxyHandlerTask(), new ProxyIAMTask(), new DevicePerformanceTask(),
                new AnrMonitorTask()));
    }

    @Override
    public void executeResume() {
        dispatch(Arrays.asList(new StartLayoutTask(), new PrivacyTask(), new EnterConfirmPageTask(), new GDPRTask(),
                new AgeShowTask(), new AdsAgreeTask(), new AdsAgreeOverseaTask(), new AdsAgreeGpTask(),
                new AdsReadAssetTask(), new PayAgreeTask(), new WelcomeHelperTask(), new DoConfigTask(),
                new EnterGameTask()));
    }

    @Override
    public void executeGame() {
        dispatch(Arrays.asList(new GameFirstSceneTask()));
    }

    private void dispatch(List<Task> tasks) {
        queue.addAll(tasks);
        if (waitingTask == null) {
            next();
        }
    }

    private void next() {
        while (waitingTask == null && !queue.isEmpty()) {
            Task task = queue.poll();
            if (!task.getCanRunCondition()) {
                task.notifyNotRunConditionMakeEffect();
                continue;
            }
            COMLogger.logTaggedDebug(TAG, "run task【" + task.mName + "】");
            task.setDispatcher(this);
            try {
                task.run();
            } catch (RuntimeException e) {
                COMLogger.logErrorTagged(TAG, "task【" + task.mName + "】 failed: " + e);
            }
            if (task.waitForNotifyFinish() && !task.isWaitFinished()) {
                COMLogger.logTaggedDebug(TAG, "wait for task【" + task.mName + "】");
                waitingTask = task;
            }
        }
    }

    void onTaskFinished(Task task) {
        if (waitingTask == task) {
            COMLogger.logTaggedDebug(TAG, "task【" + task.mName + "】 finished");
            waitingTask = null;
            handler.post(this::next);
        }
    }
}
