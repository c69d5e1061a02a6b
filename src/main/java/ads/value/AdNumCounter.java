/*
 * Counts ad requests per string key and adds up foreground time, keeping both in preferences so
 * they survive restarts and reset when the calendar day changes. initUtil loads the saved counts,
 * time and day, then starts a single-thread scheduler that calls PutData every 10 seconds. PutData
 * checks for a new day, adds 10 seconds if the app is marked as in the foreground, and writes the
 * counts only when setNumCount or clearNumCount has flagged a change. The two can...ReqMaxNum
 * methods read those counts to decide whether a comma-separated limit has been reached, and clear
 * flushes once more and stops the scheduler.
 */
package ads.value;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import config.AdPlatformInfo;
import app.util.PriceFormatter;
import app.util.PreferenceStore;

/**
 * <p>
 * 功能简述:记录一段时间的广告请求次数、注意请求次数根据广告位类型 与 广告位id 唯一确定；
 * 适用于控制广告请求次数
 * <p>
 */
public class AdNumCounter {
    private static final String TAG = "NumUtil";
    public static AdNumCounter instance = null;
    //一定时间内的请求量（广告位类型和广告位id唯一确定一个数量，每隔10s进行内存汇总）；
    private HashMap<String, Integer> mSaveNumCount;
    /**
     * Created with the object so the first initUtil can schedule on it; clear shuts it down and
     * sets it to null, and initUtil then recreates it.
     */
    private ScheduledExecutorService mCountScheduled = Executors.newScheduledThreadPool(1);
    private String KEY_NUM = "key_num";
    private String KEY_DAY = "key_day";
    /**
     * Dirty flag set on every count change and cleared after each write attempt, so idle ticks
     * skip the JSON serialisation.
     */
    private boolean mNeedWrite = false;

    //当前记录的日期
    private String mDayTime;
    //计时器累计时间
    private String KEY_TIME = "key_time";
    //计时器累计时间 单位:秒
    private int mSavePlayTime;
    //计时器应用是否处在前台
    private boolean isResume = true;

    /**
     * 保存汇总广告请求数据
     */
    private void putNumData() {
        if (!mNeedWrite) {
            return;
        }
        try {
            Gson gson = new Gson();
            String json = gson.toJson(mSaveNumCount);
            PreferenceStore.getInstance().putString(KEY_NUM, json);
        } catch (Exception e) {

        }
        // Cleared whether or not the store succeeded, so the map is written again only after the
        // next count change.
        mNeedWrite = false;
    }

    /**
     * 读取汇总广告请求数据
     */
    private HashMap<String, Integer> getHashMapData() {
        String datastr = PreferenceStore.getInstance().getString(KEY_NUM, null);
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        // A missing key leaves the empty map, and a string Gson cannot parse is swallowed by the
        // catch, which also returns the empty map.
        if (datastr != null) {
            try {
                Gson gson = new Gson();
                data = gson.fromJson(datastr
                        , new TypeToken<HashMap<String, Integer>>() {
                        }.getType());
            } catch (Exception e) {
                //json解析异常
            }
        }
        return data;
    }

    /**
     * 记录当前天数
     */
    private void putDayData() {
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // On the first tick after the day changes, the formatted date differs from mDayTime, so
        // the counts and the accumulated time are wiped both in memory and in preferences.
        if (!TextUtils.equals(currentTime, mDayTime)) {
            mDayTime = currentTime;
            try {
                PreferenceStore.getInstance().putString(KEY_DAY, mDayTime);
                mSaveNumCount.clear();
                PreferenceStore.getInstance().putString(KEY_NUM, null);
                //请求量清空、重新记录；
                mSavePlayTime = 0;
                PreferenceStore.getInstance().putInt(KEY_TIME, mSavePlayTime);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取天数
     */
    private String getDayTime() {
        String day = PreferenceStore.getInstance().getString(KEY_DAY, null);
        if (TextUtils.isEmpty(day)) {
            day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            PreferenceStore.getInstance().putString(KEY_DAY, day);
        }
        return day;
    }

    /**
     * 记录计时器程序启动多少秒
     */
    private void putPlayTimeData() {
        if (!getInstance().isResume) {
            //非程序页面 计时不累积
            return;
        }
        // Each foreground tick is worth 10 seconds because the scheduler period in initUtil is 10
        // seconds, so six foreground ticks add 60.
        mSavePlayTime = mSavePlayTime + 10;
        PreferenceStore.getInstance().putInt(KEY_TIME, mSavePlayTime);
    }


    /**
     * 计时器程序启动多少秒
     */
    private int getPlayTimeData() {
        return PreferenceStore.getInstance().getInt(KEY_TIME, 0);
    }

    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static AdNumCounter getInstance() {
        if (instance == null) {
            synchronized (AdNumCounter.class) {
                if (instance == null) {
                    instance = new AdNumCounter();
                }
            }
        }
        return instance;
    }

    //初始化计数器
    public void initUtil(Application application) {
        // Must run before setNumCount, because until then mSaveNumCount is null: increments throw
        // inside setNumCount's try and are lost, and getNumCount reports 0.
        isResume = true;
        mSavePlayTime = getPlayTimeData();
        mSaveNumCount = getHashMapData();
        mDayTime = getDayTime();
        
        if (mCountScheduled == null) {
            mCountScheduled = Executors.newScheduledThreadPool(1);
        }
        //每隔10s 保存当前数据到磁盘
        mCountScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //进程会每隔10s 读写磁盘
                PutData();
            }
        }, 0, 10, TimeUnit.SECONDS);//0代表首次延时,10表示循环间隔;
    }

    //记录请求天数、计时器;
    public void PutData() {
        // The day check runs first, so a rollover clears the counts and the time before this tick
        // adds 10 seconds and writes the map.
        putDayData();
        putPlayTimeData();
        putNumData();
    }

    /**
     * Starts a new key at 1 and adds 1 otherwise; the map reaches preferences only on the next
     * scheduler tick, not here.
     */
    public void setNumCount(String key) {
        try {
            if (mSaveNumCount.containsKey(key)) {
                mSaveNumCount.put(key, mSaveNumCount.get(key) + 1);
            } else {
                mSaveNumCount.put(key, 1);
            }
        } catch (Exception e) {
        }
        mNeedWrite = true;
    }

    /**
     * Sets the key to 0 whichever branch runs, and marks the map for saving.
     */
    public void clearNumCount(String key) {
        try {
            if (mSaveNumCount.containsKey(key)) {
                mSaveNumCount.put(key, 0);
            } else {
                mSaveNumCount.put(key, 0);
            }
        } catch (Exception e) {
        }
        mNeedWrite = true;
    }

    public int getNumCount(String key) {
        if (mSaveNumCount != null && mSaveNumCount.containsKey(key)) {
            return mSaveNumCount.get(key);
        } else {
            return 0;
        }
    }

    private int getMaxNum(String key) {
        try {
            if (mSaveNumCount != null && mSaveNumCount.containsKey(key)) {
                return mSaveNumCount.get(key);
            } else {
                return 0;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 获取累计计时（秒）
     */
    public int getSavePlayTime() {
        return mSavePlayTime;
    }

    public void pause() {
        isResume = false;
    }

    public void resume() {
        isResume = true;
    }

    /**
     * <p>
     * 用于获取广告在max_config的时间段内是否可以继续拉取
     */
    public boolean canBaseConfigReqMaxNum(AdPlatformInfo adPlatformInfo) {
        // Null info, an empty limit string or the literal "0,0,0,0" means no limit. Otherwise at
        // most the first four comma-separated values are checked against the counts under
        // adzType_adzId_all_i for slot i. For example, with timesLimit "5,0,20" and a count of 5
        // in slot 0, 5 < 5 fails and false is returned; slot 1's limit of 0 is skipped because
        // limit < 1.
        if (adPlatformInfo == null ||
                TextUtils.isEmpty(adPlatformInfo.timesLimit) ||
                TextUtils.equals(adPlatformInfo.timesLimit, "0,0,0,0")) {
            return true;
        }
        String[] limits = adPlatformInfo.timesLimit.split(",");
        if (limits == null || limits.length == 0) {
            return true;
        }
        for (int i = 0; i < 4 && i < limits.length; i++) {
            int limit = PriceFormatter.toInt(limits[i], 0);
            //个数;
            int time = getMaxNum(adPlatformInfo.adzType + "_"
                    + adPlatformInfo.adzId + "_all_" + i);
            if (limit < 1 || time < limit) {
                //最大请求量正常
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * @param info 广告位信息，用于获取广告位类型与id;
     * @param type 次数限制配置，逗号分隔;
     */
    public boolean canReqMaxNum(AdPlatformInfo info, String type, int position) {
        // Same rule as canBaseConfigReqMaxNum, but the key carries position instead of all, so
        // position 2, slot 0 reads adzType_adzId_2_0. Unless type is empty or "0,0,0,0", info must
        // be non-null because its fields build the key.
        if (TextUtils.isEmpty(type) ||
                TextUtils.equals(type, "0,0,0,0")) {
            return true;
        }
        String[] limits = type.split(",");
        if (limits == null || limits.length == 0) {
            return true;
        }
        AppLogger.LogDByDebug("canReqMaxNum limits : " + limits.length);
        for (int i = 0; i < 4 && i < limits.length; i++) {
            AppLogger.LogDByDebug("canReqMaxNum limits[i] : " + limits[i]);
            int limit = PriceFormatter.toInt(limits[i], 0);
            AppLogger.LogDByDebug("canReqMaxNum limit : " + limit);
            //个数;
            int time = getMaxNum(info.adzType + "_"
                    + info.adzId + "_" + position + "_" + i);
            if (limit < 1 || time < limit) {
                //最大请求量正常
            } else {
                return false;
            }
        }
        AppLogger.LogDByDebug("canReqMaxNum return true : ");
        return true;
    }

    /**
     * SDK重置清空数据
     */
    public void clear() {
        // Flushes the pending day, time and counts before stopping the scheduler, so the saved
        // counts stay in preferences and a later initUtil reloads them even though the map is
        // cleared below.
        PutData();
        if (mCountScheduled != null) {
            mCountScheduled.shutdownNow();
            mCountScheduled = null;
        }
        if (mSaveNumCount != null) {
            mSaveNumCount.clear();
        }
    }
}
