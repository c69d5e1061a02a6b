package game;

import activity.BaseActivity;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;

import holder.ActivityHolder;

/**
 * 启动流程结束后从启动页进入游戏页
 */
public class GameEntryHelper {
    public static void onEnter() {
        BaseActivity current = ActivityHolder.getInstance().getCurrentActivity();
        UserApp.startActivity(current.getAct(), BaseAgentAct.class, true, null);
    }
}
