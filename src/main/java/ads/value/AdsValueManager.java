/*
 * Keeps a running average ECPM for the AdsType.ADS_TYPE_INTERS and AdsType.ADS_TYPE_VIDEO types,
 * maps it onto configured "low,high" ECPM levels and reports how often the level changes.
 * saveEcpmValue collects nonzero values in memory and, once enough exist, stores their average in
 * PreferenceStore and counts level changes. getSpEcpmValue expires the stored average after the
 * configured number of days and restores the current level from it.
 * resetEcpmUpdateTimesAndReportNewEvent closes a counting period for both types by logging an
 * event and zeroing the change counter; levels and counters live in fields of the one shared
 * instance.
 */
package ads.value;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AdsType;
import netconfig.NetConfigStore;
import app.util.CommonUtil;
import app.util.EventTracker;
import app.util.PreferenceStore;
import app.util.PriceFormatter;

public class AdsValueManager {

    private static final String TAG = "AdsValue";

    /**
     * Per-type ECPM values, newest first; only the two types added by init have a list, so
     * saveEcpmValue ignores every other type.
     */
    private HashMap<Integer, List<Double>> ecpmMap = new HashMap<>();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdsValueManager mInstance = null;


    private AdsValueManager() {
        init();
    }

    public static AdsValueManager getInstance() {
        if (mInstance == null) {
            synchronized (AdsValueManager.class) {
                if (mInstance == null) {
                    mInstance = new AdsValueManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清空缓存的ECPM
     */
    private void clearShowCacheVale(int type) {
        // Only the in-memory values are dropped; the stored average in PreferenceStore is kept.
        List<Double> list = ecpmMap.get(type);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * 清空SP
     */
    private void clearSpEcpmValue(int type) {
        final String KEY_ECPM = "key_ecpm";
        String key = KEY_ECPM + type;
        String ecpmValue = "0";
        // "0" is the value saveEcpmValue reads as no average yet, so the next saved average
        // restarts the period timestamp.
        PreferenceStore.getInstance().putString(key, ecpmValue);
    }

    private void init() {
        ecpmMap.put(AdsType.ADS_TYPE_INTERS, new ArrayList<Double>());
        ecpmMap.put(AdsType.ADS_TYPE_VIDEO, new ArrayList<Double>());
    }

    /**
     * 超过计算周期时清空SP和时间计数
     */
    private void isBeyondResetPeriod(int type) {
        final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
        String key = KEY_ECPM_KEEP_TIME + type;
        // A missing timestamp defaults to the current time, so a type that never stored one
        // compares now with itself.
        long oldTime = PriceFormatter.parseLong(PreferenceStore.getInstance().getString(key, PriceFormatter.formatLong(System.currentTimeMillis())));
        long days = CommonUtil.daysBetween(oldTime, System.currentTimeMillis());
        // With 7 calculation days, a timestamp stored 7 days ago clears the stored average and the
        // period count.
        if (days >= NetConfigStore.getInstance().getCalculationDays(type)) {
            clearSpEcpmValue(type);
            resetTimeCount(type);
        }
    }


    /**
     * 计算出具体Ecpm档位
     */
    private String findBestNewEcpmLevel(int type, double ecpm) {
        List<String> ecpmLevels = NetConfigStore.getInstance().getEcpmLevels(type);
        String bestEcpmLevel = "";
        if (ecpmLevels == null || ecpmLevels.size() == 0) {
            return bestEcpmLevel;
        }
        // The first valid range that contains ecpm wins, so list order matters when ranges
        // overlap.
        for (String value : ecpmLevels) {
            if (TextUtils.isEmpty(value))
                continue;
            String[] levels = value.split(",");
            if (levels.length < 2) {
                continue;
            }
            // Entries that are empty, lack a comma or have low >= high are skipped.
            if (PriceFormatter.parseDouble(levels[0]) >= PriceFormatter.parseDouble(levels[1])) {
                continue;
            }
            double leftLevel = PriceFormatter.parseDouble(levels[0]);
            double rightLevel = PriceFormatter.parseDouble(levels[1]);

            // The lower bound is exclusive and the upper inclusive: with "0,5" and "5,10", ECPM 5
            // gives "0,5", 7.5 gives "5,10", and 0 or 12 gives "".
            if (ecpm > leftLevel && ecpm <= rightLevel) {
                bestEcpmLevel = value;
                break;
            }
        }
        return bestEcpmLevel;
    }

    private String getCurrentEcpmLevel(int type) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            return getCurrentIntEcpmLevel();
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            return getCurrentVideoEcpmLevel();
        }
        return "";
    }

    /**
     * 更新Ecpm档位,当前档位与最新计算出的档位不同时返回true
     */
    private boolean isEcpmLevelsUpdate(int type, double ecpm) {
        String oldEcpmLLevel = getCurrentEcpmLevel(type);
        String newEcpmLevel = findBestNewEcpmLevel(type, ecpm);
        // With no old level the first assignment is not counted as a change; an empty new level
        // clears the level, also uncounted.
        if (TextUtils.isEmpty(oldEcpmLLevel) || TextUtils.isEmpty(newEcpmLevel)) {
            setCurrentEcpmLevel(type, newEcpmLevel);
            return false;
        }
        if (oldEcpmLLevel.equals(newEcpmLevel)) {
            return false;
        } else {
            setCurrentEcpmLevel(type, newEcpmLevel);
            return true;
        }
    }

    /**
     * 是否满足计算Ecpm的条件
     */
    private boolean needCalculatAdsEcpm(int type) {
        // Calculation is off when the day count or the sample count is zero, or when no levels are
        // configured.
        if (NetConfigStore.getInstance().getCalculationDays(type) == 0) {
            return false;
        }
        if (NetConfigStore.getInstance().getCalculationTimes(type) == 0) {
            return false;
        }
        List<String> ecpmLevels = NetConfigStore.getInstance().getEcpmLevels(type);
        if (ecpmLevels == null || ecpmLevels.size() == 0) {
            return false;
        }
        return true;
    }

    public String getSpEcpmValue(int type) {
        // Clearing the in-memory values means a new average needs a full set of fresh values after
        // this call.
        clearShowCacheVale(type);
        isBeyondResetPeriod(type);
        final String KEY_ECPM = "key_ecpm";
        final String EMPTY = "0";
        String key = KEY_ECPM + type;

        String value = PreferenceStore.getInstance().getString(key, EMPTY);
        // The level is rebuilt from the stored average, which isBeyondResetPeriod may just have
        // reset to "0"; with levels starting at 0 or above, "0" gives an empty level.
        double doubleValue = PriceFormatter.parseDouble(value);
        String ecpmLevel = findBestNewEcpmLevel(type, doubleValue);
        setCurrentEcpmLevel(type, ecpmLevel);
        return value;
    }

    private void setCurrentEcpmLevel(int type, String level) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            setCurrentIntEcpmLevel(level);
            return;
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            setCurrentVideoEcpmLevel(level);
        }
    }

    /**
     * Types other than the two known ones leave the counters unchanged.
     */
    private void addTimeCount(int type) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            setIntTimeCount(getIntTimeCount() + 1);
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            setVideoTimeCount(getVideoTimeCount() + 1);
        }
    }

    private void addEcpmUpdateTimes(int type) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(getIntEcpmUpdateTimes() + 1);
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(getVideoEcpmUpdateTimes() + 1);
        }
    }

    private int getEcpmUpdateTimes(int type) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            return getIntEcpmUpdateTimes();
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            return getVideoEcpmUpdateTimes();
        }
        return 0;
    }

    private void resetEcpmUpdateTimes(int type) {
        setEcpmUpdateTimes(type, 0);
    }

    private void setEcpmUpdateTimes(int type, int value) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(value);
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(value);
        }
    }

    private int getTimeCount(int type) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            return getIntTimeCount();
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            return getVideoTimeCount();
        }
        return 0;
    }

    private void resetTimeCount(int type) {
        setTimeCount(type, 0);
    }

    private void setTimeCount(int type, int value) {
        if (type == AdsType.ADS_TYPE_INTERS) {
            setIntTimeCount(value);
        }
        if (type == AdsType.ADS_TYPE_VIDEO) {
            setVideoTimeCount(value);
        }
    }

    /**
     * 计算最新平均值
     */
    public void saveEcpmValue(int type, double value) {
        final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
        final String KEY_ECPM = "key_ecpm";

        if (!needCalculatAdsEcpm(type)) {
            return;
        }
        List<Double> list = ecpmMap.get(type);
        // Zero values are never recorded, so they cannot pull the average down.
        if (list == null || value == 0) {
            return;
        }
        // Inserting at index 0 keeps the newest value first, so the loop below averages the latest
        // calculationTimes values.
        list.add(0, value);
        int calculationTimes = NetConfigStore.getInstance().getCalculationTimes(type);
        // Nothing is stored until the list holds calculationTimes values; the zero check also
        // keeps the division below defined.
        if (list.size() < calculationTimes || calculationTimes == 0) {
            return;
        }
        double average;
        double sum = 0;
        for (int i = 0; i < calculationTimes; i++) {
            sum += list.get(i);
        }
        final PreferenceStore store = PreferenceStore.getInstance();
        String key = KEY_ECPM + type;
        String ecpmValue = "0";
        // The period timestamp is written only while no average is stored ("0" or absent), so
        // later averages do not move the period start.
        if (ecpmValue.equals(store.getString(key, ecpmValue))) {
            long date = System.currentTimeMillis();
            PreferenceStore.getInstance().putString(KEY_ECPM_KEEP_TIME + type, PriceFormatter.formatLong(date));
        }
        // With calculationTimes 3 and newest values 0.004, 0.002, 0.003, sum is 0.009 and average
        // is 0.009 * 1000 / 3 = 3.0.
        average = sum * 1000 / calculationTimes;
        if (isEcpmLevelsUpdate(type, average)) {
            addEcpmUpdateTimes(type);
        }
        // The average is stored whether or not the level changed.
        PreferenceStore.getInstance().putString(KEY_ECPM + type, PriceFormatter.formatDouble(average));
    }

    private static final String KEY_NEW_EVENT = "ecpm_up_time";

    private void adsOnNewEvent(int type) {
        // With calculation off or no current level, no event is logged and the period count starts
        // again from zero.
        if (!needCalculatAdsEcpm(type) || TextUtils.isEmpty(getCurrentEcpmLevel(type))) {
            resetTimeCount(type);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // count is the number of level changes in this period and _cycle the number of periods
        // counted so far.
        map.put("count", getEcpmUpdateTimes(type));
        map.put("adz_type", type);
        map.put("_cycle", getTimeCount(type));
        map.put("interval_time", NetConfigStore.getInstance().getConfigRateSpaceTime());
        EventTracker.logEventWithParams(KEY_NEW_EVENT, map, 1);

    }


    private String currentIntEcpmLevel = "";
    private String currentVideoEcpmLevel = "";

    private String getCurrentIntEcpmLevel() {
        return currentIntEcpmLevel;
    }

    private void setCurrentIntEcpmLevel(String intEcpmLevel) {
        this.currentIntEcpmLevel = intEcpmLevel;
    }


    private String getCurrentVideoEcpmLevel() {
        return currentVideoEcpmLevel;
    }

    private void setCurrentVideoEcpmLevel(String videoEcpmLevel) {
        this.currentVideoEcpmLevel = videoEcpmLevel;
    }


    private int intEcpmUpdateTimes = 0;
    private int videoEcpmUpdateTimes = 0;

    private int getIntEcpmUpdateTimes() {
        return intEcpmUpdateTimes;
    }

    private void setIntEcpmUpdateTimes(int intEcpmUpdateTimes) {
        this.intEcpmUpdateTimes = intEcpmUpdateTimes;
    }


    private int getVideoEcpmUpdateTimes() {
        return videoEcpmUpdateTimes;
    }

    private void setVideoEcpmUpdateTimes(int videoEcpmUpdateTimes) {
        this.videoEcpmUpdateTimes = videoEcpmUpdateTimes;
    }

    private int intTimeCount = 0;
    private int videoTimeCount = 0;

    private int getIntTimeCount() {
        return intTimeCount;
    }

    private void setIntTimeCount(int intTimeCount) {
        this.intTimeCount = intTimeCount;
    }

    private int getVideoTimeCount() {
        return videoTimeCount;
    }

    private void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }

    private boolean isUpdateTimeCount = false;

    public void setUpdateTimeCount(boolean isUpdateTimeCount) {
        this.isUpdateTimeCount = isUpdateTimeCount;
    }

    private boolean isUpdateTimeCount() {
        return isUpdateTimeCount;
    }

    public void resetEcpmUpdateTimesAndReportNewEvent() {
        // The first call only sets the flag, so no period is counted and no event is logged for
        // it.
        if (!isUpdateTimeCount()) {
            //第一次不加时间计数
            setUpdateTimeCount(true);
            return;
        }
        resetEcpmUpdateTimesAndReportNewEvent(AdsType.ADS_TYPE_INTERS);
        resetEcpmUpdateTimesAndReportNewEvent(AdsType.ADS_TYPE_VIDEO);
    }

    private void resetEcpmUpdateTimesAndReportNewEvent(int type) {
        // The period is counted first so _cycle includes it, then the event is logged, then the
        // change count is zeroed for the next period.
        addTimeCount(type);
        adsOnNewEvent(type);
        resetEcpmUpdateTimes(type);
    }

}
