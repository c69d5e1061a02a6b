package launch;

import bootstrap.Bootstrap;

import com.common.route.task.TaskProvider;

/**
 * 应用生命周期各阶段的启动任务入口
 */
public class LifecycleTasks {
    private static boolean appInited = false;

    public static void onAppInit() {
        if (!appInited) {
            appInited = true;
            Bootstrap.getInstance().getService(TaskProvider.class).executeLaunch();
        }
    }

    public static void onFirstResume() {
        Bootstrap.getInstance().getService(TaskProvider.class).executeResume();
    }

    public static void onGameStart() {
        Bootstrap.getInstance().getService(TaskProvider.class).executeGame();
    }
}
