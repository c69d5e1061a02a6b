package upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.PreferenceStore;

import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.route.upgrade.ForeignUpgradeProvider;

import org.json.JSONObject;

/**
 * 海外版升级提示(DoConfig)：升级配置来自在线参数 "DoConfig"，JSON {"verCode":最新版本号,"title":"","content":"","url":""}。
 * 有更高版本时游戏显示升级入口；配置弹框每个新版本只自动弹一次，点击入口时总是弹出；确认后打开 url(缺省为应用市场)
 */
public class ForeignUpgradeProviderImpl implements ForeignUpgradeProvider {

    private static final String TAG = "COM-ForeignUpgrade";
    private static final String CONFIG_PARAM = "DoConfig";
    private static final String KEY_SHOWN_VERSION = "DoConfigShownVerCode";

    private Activity activity;

    @Override
    public void doLoadConfig(Context context) {
        JSONObject config = config();
        COMLogger.logTaggedDebug(TAG, "upgrade config: " + (config != null ? config : "none"));
    }

    @Override
    public void showConfigDialog(Context context) {
        JSONObject config = newerVersion();
        if (config == null) {
            return;
        }
        int verCode = config.optInt("verCode");
        Context appContext = AppHelper.getApplication();
        if (PreferenceStore.getInstance().getInt(appContext, KEY_SHOWN_VERSION, 0) == verCode) {
            COMLogger.logTaggedDebug(TAG, "upgrade dialog of " + verCode + " shown before");
            return;
        }
        if (show(context instanceof Activity ? (Activity) context : activity, config)) {
            PreferenceStore.getInstance().putInt(appContext, KEY_SHOWN_VERSION, verCode);
        }
    }

    @Override
    public void showClickDialog() {
        JSONObject config = newerVersion();
        if (config != null) {
            show(activity, config);
        }
    }

    @Override
    public void onActivityCreate(Activity act) {
        activity = act;
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
        activity = null;
    }

    @Override
    public boolean checkShowUpdateEntrance() {
        return newerVersion() != null;
    }

    /** @return the upgrade config when it names a version newer than this one, else null */
    private JSONObject newerVersion() {
        JSONObject config = config();
        if (config == null || config.optInt("verCode") <= UserApp.getVersionCode(AppHelper.getApplication())) {
            return null;
        }
        return config;
    }

    private static JSONObject config() {
        String value = BaseHelper.getOnlineConfigParams(CONFIG_PARAM);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "bad upgrade config: " + value);
            return null;
        }
    }

    private static boolean show(final Activity act, JSONObject config) {
        if (act == null || act.isFinishing()) {
            COMLogger.logTaggedDebug(TAG, "no screen for the upgrade dialog");
            return false;
        }
        String url = config.optString("url");
        final String target = !TextUtils.isEmpty(url) ? url : "market://details?id=" + act.getPackageName();
        new AlertDialog.Builder(act)
                .setTitle(config.optString("title"))
                .setMessage(config.optString("content"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                    } catch (Exception e) {
                        COMLogger.logErrorTagged(TAG, "cannot open " + target);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
