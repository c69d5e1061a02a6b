package holder;

import activity.BaseActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import launch.StartActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录各宿主Activity及其代理(activity.BaseActivity)：启动页代理(primary)、游戏代理(secondary)，
 * 以及当前正在分发回调的宿主
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    private final Map<Activity, BaseActivity> agents = new HashMap<>();
    private Activity current;
    private Activity resumed;
    private StartActivity primary;
    private BaseActivity secondary;
    private boolean tracking = false;

    public static ActivityHolder getInstance() {
        return instance;
    }

    public void bind(Activity host, BaseActivity agent) {
        if (!tracking) {
            tracking = true;
            host.getApplication().registerActivityLifecycleCallbacks(new HostTracker());
        }
        agents.put(host, agent);
        current = host;
        if (agent instanceof StartActivity) {
            primary = (StartActivity) agent;
        }
    }

    public BaseActivity getAgent(Activity host) {
        return agents.get(host);
    }

    /** 当前宿主Activity */
    public Activity getActivity() {
        return current;
    }

    /** 当前宿主的代理 */
    public BaseActivity getCurrentActivity() {
        return current == null ? null : agents.get(current);
    }

    public StartActivity getPrimary() {
        return primary;
    }

    public StartActivity get() {
        return primary;
    }

    public BaseActivity getSecondary() {
        return secondary;
    }

    public BaseActivity getGameActivity() {
        return secondary;
    }

    public boolean isSecondaryActive() {
        return secondary != null;
    }

    public boolean isGameRunning() {
        return secondary != null;
    }

    /** 游戏代理初始化时登记自己 */
    public void setActivity(BaseActivity gameAgent) {
        secondary = gameAgent;
    }

    private void enter(Activity activity) {
        if (agents.containsKey(activity)) {
            current = activity;
        }
    }

    private void leave() {
        if (resumed != null) {
            current = resumed;
        }
    }

    /** 宿主的每个生命周期回调前，把当前宿主切换为它；回调结束后回到前台的宿主 */
    private class HostTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreStarted(@NonNull Activity activity) {
            enter(activity);
        }

        @Override
        public void onActivityPreResumed(@NonNull Activity activity) {
            enter(activity);
        }

        @Override
        public void onActivityPrePaused(@NonNull Activity activity) {
            enter(activity);
        }

        @Override
        public void onActivityPreStopped(@NonNull Activity activity) {
            enter(activity);
        }

        @Override
        public void onActivityPreDestroyed(@NonNull Activity activity) {
            enter(activity);
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPostStarted(@NonNull Activity activity) {
            leave();
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPostResumed(@NonNull Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPostStopped(@NonNull Activity activity) {
            leave();
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPostDestroyed(@NonNull Activity activity) {
            BaseActivity agent = agents.remove(activity);
            if (agent == primary) {
                primary = null;
            }
            if (agent == secondary) {
                secondary = null;
            }
            if (current == activity) {
                current = resumed;
            }
        }
    }
}
