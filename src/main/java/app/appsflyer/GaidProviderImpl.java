/*
 * Keeps the Google advertising ID in memory and in preferences under an "IDS_INFO_FETCHED_" key.
 * initGaid first loads the stored value, then asks Play services for the current ID, stores it
 * when it differs and reports it. getGAID exposes the in-memory value only when privacy is
 * allowed, and it stays null until initGaid has found a stored or fresh ID.
 */
package app.appsflyer;

import android.text.TextUtils;

import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.context.AppHelper;
import consent.PrivacyGate;
import app.tracking.NdStatisticHelper;
import app.util.COMLogger;
import app.util.PreferenceStore;

public class GaidProviderImpl implements GaidProvider {

    private String tag = "GaidProviderImp";
    /**
     * Set from preferences by initGaid and replaced by saveValue when a different ID is stored;
     * may be null.
     */
    private String gaid;

    @Override
    public String getGAID() {

        if (PrivacyGate.isPrivacyAllowed()) {
            return gaid;
        }
        return null;
    }

    public static String readSavedValue(String key) {
        String readValue = null;
        if (!TextUtils.isEmpty(key)) {
            String readKey = "IDS_INFO_FETCHED_" + key;
            readValue = PreferenceStore.getInstance().getString(AppHelper.getApplication(), readKey, null);
        }
        return readValue;
    }

    @Override
    public void initGaid() {
        // Loading the saved value first means getGAID still has the last known ID if the Play
        // services call below fails.
        gaid = readSavedValue("gaid");
        try {
            AppHelper.logMessage(tag, "开始获取GAID");
            long start = System.currentTimeMillis();
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppHelper.getApplication());
            // This local gaid shadows the field; the field changes only through saveValue.
            String gaid = adInfo.getId();
            saveValue("gaid", gaid);
            NdStatisticHelper.reportInfoIfChanged("gaid", gaid);
            COMLogger.logTaggedDebug(tag, "获取GAID完成，GAID:" + adInfo.getId() + ", limitAdTrackingEnabled:" + adInfo.isLimitAdTrackingEnabled() + ",耗时:" + (System.currentTimeMillis() - start));
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            AppHelper.logMessage(tag, "获取GAID异常");
            return;
        }
        return;
    }

    /**
     * 即便以前存储过，只要是发现有变，就重新存储
     *
     * @param id
     * @param value
     */
    public void saveValue(String id, String value) {
        // Null values and empty ids are ignored, but an empty value is stored. The preference and
        // the in-memory field are both updated only when nothing is saved yet or the saved value
        // differs.
        if (value == null || TextUtils.isEmpty(id)) {
            return;
        }
        String IDKey = "IDS_INFO_FETCHED_" + id;
        String readId = PreferenceStore.getInstance().getString(AppHelper.getApplication(), IDKey, null);
        if (TextUtils.isEmpty(readId) || !readId.equals(value)) {
            COMLogger.logSdkDebug("满足" + id + "存储条件");
            gaid = value;
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), IDKey, value);
        }
    }

}
