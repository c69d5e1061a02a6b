package helper;

import android.content.Context;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.common.UserApp;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.UpgradeProvider;

/**
 * 检查更新：欢迎页阶段让已接入的升级模块拉取升级配置(有新版本时由模块弹出升级框)
 */
public class UpdateDialogHelper {

    private static final String TAG = "COM-UpdateDialogHelper";

    public static void checkUpdate() {
        UpgradeProvider upgrade = Bootstrap.getInstance().getService(UpgradeProvider.class);
        if (upgrade != null) {
            upgrade.onWelcomeLoadConfig();
        }
        ForeignUpgradeProvider foreignUpgrade = Bootstrap.getInstance().getService(ForeignUpgradeProvider.class);
        if (foreignUpgrade != null) {
            foreignUpgrade.doLoadConfig(UserApp.curApp());
        }
        if (upgrade == null && foreignUpgrade == null) {
            COMLogger.logTaggedDebug(TAG, "no upgrade module");
        }
    }

    /**
     * @return whether the game shows its update entrance: the upgrade module knows a newer version
     */
    public static boolean isShowEntrance() {
        ForeignUpgradeProvider foreignUpgrade = Bootstrap.getInstance().getService(ForeignUpgradeProvider.class);
        return foreignUpgrade != null && foreignUpgrade.checkShowUpdateEntrance();
    }

    /** The user tapped the update entrance. */
    public static void showClickDialog() {
        ForeignUpgradeProvider foreignUpgrade = Bootstrap.getInstance().getService(ForeignUpgradeProvider.class);
        if (foreignUpgrade != null) {
            foreignUpgrade.showClickDialog();
        }
    }

    public static void showDialog(Context context) {
        ForeignUpgradeProvider foreignUpgrade = Bootstrap.getInstance().getService(ForeignUpgradeProvider.class);
        if (foreignUpgrade != null) {
            foreignUpgrade.showConfigDialog(context);
        }
    }
}
