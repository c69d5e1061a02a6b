package features;

import android.app.Activity;

import com.common.game.GameActHelper;

import holder.ActivityHolder;

/**
 * 游戏页配置变化(横竖屏、屏幕尺寸)后，按新的窗口尺寸通知游戏调整 GL 视图大小
 */
public class ConfigHelper {

    public static void onConfigChanged() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity != null) {
            GameActHelper.updateGlViewSize(activity);
        }
    }
}
