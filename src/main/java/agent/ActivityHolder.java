package agent;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import app.util.COMLogger;

import callbacks.StateListener;

import launch.StartActivity;

/**
 * 把宿主Activity(BaseAgentAct)绑定到它的代理：从桌面启动的宿主是启动页代理，
 * 其他宿主的代理由manifest中该Activity的meta-data "agent"指定(游戏代理)
 */
public class ActivityHolder {
    private static final String TAG = "COM-AgentHolder";
    public static final String META_AGENT = "agent";

    public static void attach(final Activity activity) {
        BaseActivity agent = createAgent(activity);
        agent.setNotifyState(new StateListener() {
            @Override
            public void notifyPushAction() {
                COMLogger.logTaggedDebug(TAG, "push action of " + activity);
            }

            @Override
            public void setContentView(int layoutResID) {
                activity.setContentView(layoutResID);
            }

            @Override
            public void setContentView(View view) {
                activity.setContentView(view);
            }
        });
        holder.ActivityHolder.getInstance().bind(activity, agent);
    }

    /** 正在分发回调的宿主的代理 */
    public static BaseActivity getInstance() {
        return holder.ActivityHolder.getInstance().getCurrentActivity();
    }

    private static BaseActivity createAgent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            return new StartActivity();
        }
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            return (BaseActivity) Class.forName(info.metaData.getString(META_AGENT)).getDeclaredConstructor()
                    .newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no agent for " + activity.getComponentName(), e);
        }
    }
}
