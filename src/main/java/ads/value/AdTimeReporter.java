/*
 * Measures how long the user stays in each reported game or ad scene and sends that duration as
 * timed reports. One shared instance holds the current type, a start timestamp and a one-thread
 * scheduler. changeReportType closes the previous span by reporting its elapsed seconds. It then
 * either pauses on the home screen or starts a periodic timer for the new type. Each timer tick
 * reports one full interval and restarts the span, so a later switch reports only the seconds left
 * over since the last tick.
 */
package ads.value;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.context.AppHelper;
import app.util.PriceFormatter;
import report.EventReporter;
import report.ReportClient;

/**
 * Desc:  广告及游戏时间点上报
 */
public class AdTimeReporter {

    private static final int REPORT__DEFAULT_TIME_SPACE = 20; //上报游戏时长 默认时间间隔
    /**
     * Double-checked singleton: volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    private static volatile AdTimeReporter mInstance; //单例变量
    private ScheduledExecutorService mServiceTimer; //定时器
    /**
     * Seconds between ticks, and also the duration each tick reports: 20 by default, 8 for types 1
     * and 3.
     */
    private int currTime = REPORT__DEFAULT_TIME_SPACE; //默认时间间隔
    /**
     * Epoch millis at which the current span began; it is reset on every switch and on every tick.
     */
    private long startTime; //开始计时时间时间戳
    private int preTimeType = 0; //前一个上报类型
    private int currentType = 0; //当前上报类型
    private boolean isHome = false; //首页

    public AdTimeReporter() {
        mServiceTimer = null;
        startTime = 0;
    }

    private void initConfig() {

    }


    /**
     * 单例
     */
    public static AdTimeReporter getInstance() {

        if (mInstance == null) {
            synchronized (AdTimeReporter.class) {
                if (mInstance == null) {
                    mInstance = new AdTimeReporter();
                }
            }
        }
        return mInstance;
    }

    private int getDiffSpaceTime() {
        // Whole seconds since startTime, truncated by integer division: a span of 7,900 ms yields
        // 7.
        return PriceFormatter.toInt((System.currentTimeMillis() - mInstance.startTime) / 1000);
    }

    /**
     * 上报 各时间
     *
     * @param type
     * @param adsTime
     */
    private void reportAdAndGameTime(int type, int adsTime) {

        // A switch less than one second after the last tick yields 0 and sends nothing; the upper
        // bound of 22 admits a full 20-second tick.
        if (adsTime >= 1 && adsTime <= REPORT__DEFAULT_TIME_SPACE + 2) {

            HashMap<String, Object> mTrackValues = new HashMap<>();
            mTrackValues.put("adzType", 1);
            mTrackValues.put("platformId", 0);
            mTrackValues.put("adzId", "1");
            mTrackValues.put("setId", 0);
            mTrackValues.put("flowGroupId", 0);
            mTrackValues.put("rotaId", 0);
            mTrackValues.put("sdkVer", 2.15);
            mTrackValues.put("device_memory_size", AppUtils.getDevMemory());
            mTrackValues.put("day_of_week", AppUtils.getDayOfWeek());
            mTrackValues.put("life_first", AppUtils.isNewUser());
            mTrackValues.put("error_msg", ErrorCollector.getInstance().getErrorMsgJson());

            // The same values go out twice: as a query string with timeType, adsTime and upType
            // appended for ReportClient, and as map entries plus the campaign source for
            // EventReporter.
            String encryptString = ReportClient.getInstance().getParam(mTrackValues) + "&timeType=" + type + "&adsTime=" + adsTime + "&upType=20";
            ReportClient.getInstance().reportSever(encryptString);

            mTrackValues.put("timeType", type);
            mTrackValues.put("adsTime", adsTime);
            mTrackValues.put("upType", 20);
            AppUtils.putApiSourceMessage(mTrackValues);
            EventReporter.getInstance().reportEventSever(mTrackValues);

        }

    }


    private void shutDownTimer() {

        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            // shutdownNow also tries to interrupt a running tick; nulling the field keeps the next
            // call from acting on a stopped executor.
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    /**
     * 切换游戏场景切换时间类型，并记录
     *
     * @param type            类型
     * @param isHomeOrBackReg 是否是主界面
     */
    synchronized public void changeReportType(int type, boolean isHomeOrBackReg) {

        // The old timer is stopped before the closing report, so no further tick can be sent for
        // the old type.
        shutDownTimer();
        // While on the home screen no span is reported, and leaving home only restarts the clock;
        // a currentType of -1 also skips the report.
        if (mInstance.currentType != -1 && !mInstance.isHome) {
            reportAdAndGameTime(mInstance.currentType, getDiffSpaceTime());
        }
        mInstance.startTime = System.currentTimeMillis();

        //首页时只记录时间
        if (isHomeOrBackReg) {

            // currentType is left unchanged here, so the next non-home call copies that earlier
            // type into preTimeType.
            mInstance.isHome = true;
            return;
        }

        mInstance.preTimeType = mInstance.currentType;
        mInstance.currentType = type;
        mInstance.isHome = false;
        mInstance.mServiceTimer = Executors.newScheduledThreadPool(1);
        mInstance.currTime = REPORT__DEFAULT_TIME_SPACE;

        //上报的间隔时间是20s，类型 1 与 3 的上报间隔为 8s
        if (mInstance.currentType == 1 || mInstance.currentType == 3) {
            // Example: type 3 ticks every 8 s, and each tick reports adsTime 8.
            mInstance.currTime = 8;
        }

        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                // The reset happens before the background check, so time spent in the background
                // is dropped rather than added to the next report.
                mInstance.startTime = System.currentTimeMillis();

                if (AppHelper.isInBackground()) {
                    return;
                }
                // currentType is read from the shared instance when the tick runs, not when the
                // task was scheduled.
                reportAdAndGameTime(mInstance.currentType, currTime);
            }
        }, currTime, currTime, TimeUnit.SECONDS);

    }

}
