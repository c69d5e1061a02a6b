package feature;

import android.app.Activity;

import bootstrap.Bootstrap;

import com.common.route.upgrade.ForeignUpgradeProvider;

/**
 * 游戏首个场景加载完成后，把游戏界面交给需要它的模块：升级模块在游戏界面上显示升级入口与弹框
 */
public class InGameActivityInitializer {

    public static void init(Activity act) {
        ForeignUpgradeProvider foreignUpgrade = Bootstrap.getInstance().getService(ForeignUpgradeProvider.class);
        if (foreignUpgrade != null) {
            foreignUpgrade.onActivityCreate(act);
        }
    }
}
