package sdk;

import android.net.Uri;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.AppInfoStore;
import app.util.PreferenceStore;

/**
 * 用户来源：记录应用首次被深度链接打开时链接的 utm_source
 */
public class CampaignSource {
    private static final String KEY_UTM_SOURCE = "campaign_utm_source";
    private static final CampaignSource instance = new CampaignSource();

    public static CampaignSource getInstance() {
        return instance;
    }

    public void trackSource() {
        if (!TextUtils.isEmpty(getUtmSource())) {
            return;
        }
        String link = AppInfoStore.getInstance().getGlobeIntent();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        String source = uri.isHierarchical() ? uri.getQueryParameter("utm_source") : null;
        if (!TextUtils.isEmpty(source)) {
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), KEY_UTM_SOURCE, source);
        }
    }

    public String getUtmSource() {
        return PreferenceStore.getInstance().getString(AppHelper.getApplication(), KEY_UTM_SOURCE, "");
    }
}
