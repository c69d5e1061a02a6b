package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.context.AppHelper;

/**
 * 启动统计：首次启动时间、启动次数、启动天数、当天/终生首次启动、版本首次启动。
 * init 在每次进程启动时调用一次，记录本次启动。
 * "天"均按自然日计算：安装当天为第 0 天。
 */
public class AppInfoProvider {

    private static final String TAG = "COM-AppInfoProvider";
    private static final String KEY_FIRST_LAUNCH_TIME = "APP_FIRST_LAUNCH_TIME";
    private static final String KEY_LAST_LAUNCH_TIME = "APP_LAST_LAUNCH_TIME";
    private static final String KEY_LAST_LAUNCH_DATE = "APP_LAST_LAUNCH_DATE";
    private static final String KEY_LAUNCH_COUNT = "APP_LAUNCH_COUNT";
    private static final String KEY_LAUNCH_DAYS = "APP_LAUNCH_DAYS";
    private static final String KEY_ACTIVE_DAYS = "APP_ACTIVE_DAY_INDEXES";
    private static final String KEY_LAST_LAUNCH_VERSION = "APP_LAST_LAUNCH_VERSION";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static volatile AppInfoProvider instance;

    private boolean initialized = false;
    private boolean firstLife = false;
    private boolean firstToday = false;
    private boolean firstStartVersion = false;
    private long lastLaunchTime = 0;

    public static AppInfoProvider getInstance() {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }
        return instance;
    }

    private AppInfoProvider() {
    }

    private static PreferenceStore store() {
        return PreferenceStore.getInstance();
    }

    private static String dateOf(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(time));
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 记录本次启动
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        long now = System.currentTimeMillis();
        String today = dateOf(now);

        long firstTime = store().getLong(context, KEY_FIRST_LAUNCH_TIME, 0L);
        firstLife = firstTime <= 0;
        if (firstLife) {
            firstTime = now;
            store().putLong(context, KEY_FIRST_LAUNCH_TIME, firstTime);
        }

        firstToday = !today.equals(store().getString(context, KEY_LAST_LAUNCH_DATE, ""));
        if (firstToday) {
            store().putString(context, KEY_LAST_LAUNCH_DATE, today);
            store().putInt(context, KEY_LAUNCH_DAYS, store().getInt(context, KEY_LAUNCH_DAYS, 0) + 1);
            String activeDays = store().getString(context, KEY_ACTIVE_DAYS, "");
            int dayIndex = daysBetween(firstTime, now);
            store().putString(context, KEY_ACTIVE_DAYS, TextUtils.isEmpty(activeDays) ? String.valueOf(dayIndex) : activeDays + "," + dayIndex);
        }

        store().putInt(context, KEY_LAUNCH_COUNT, store().getInt(context, KEY_LAUNCH_COUNT, 0) + 1);

        lastLaunchTime = store().getLong(context, KEY_LAST_LAUNCH_TIME, 0L);
        store().putLong(context, KEY_LAST_LAUNCH_TIME, now);

        String version = VersionUtils.getInstance().getVersionName(context);
        firstStartVersion = !version.equals(store().getString(context, KEY_LAST_LAUNCH_VERSION, ""));
        if (firstStartVersion) {
            store().putString(context, KEY_LAST_LAUNCH_VERSION, version);
        }
        COMLogger.logTaggedDebug(TAG, "launch recorded, firstLife:" + firstLife + ", firstToday:" + firstToday
                + ", count:" + getLaunchCount() + ", firstStartVersion:" + firstStartVersion);
    }

    private static int daysBetween(long from, long to) {
        return (int) Math.max(0, Math.round((dayStart(to) - dayStart(from)) / (double) DAY_MS));
    }

    public boolean isFirstLife() {
        return firstLife;
    }

    public boolean isFirstToday() {
        return firstToday;
    }

    public boolean isFirstStartVersion() {
        return firstStartVersion;
    }

    /**
     * 累计启动次数
     */
    public int getLaunchCount() {
        return store().getInt(AppHelper.getApplication(), KEY_LAUNCH_COUNT, 0);
    }

    public int getStartCount() {
        return getLaunchCount();
    }

    /**
     * 上一次启动的时间，首次启动为 0
     */
    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * 首次启动时间，未记录时为 0
     */
    public long getFirstLaunchTime(Context context) {
        return store().getLong(context, KEY_FIRST_LAUNCH_TIME, 0L);
    }

    /**
     * 有启动记录的天数
     */
    public int getLaunchDays(Context context) {
        return store().getInt(context, KEY_LAUNCH_DAYS, 0);
    }

    /**
     * 距首次启动的自然日天数，首次启动当天为 0
     */
    public int getInstallDays(Context context) {
        long firstTime = getFirstLaunchTime(context);
        if (firstTime <= 0) {
            return 0;
        }
        return daysBetween(firstTime, System.currentTimeMillis());
    }

    public int getDaysSinceInstall(Context context) {
        return getInstallDays(context);
    }

    /**
     * 新用户(首次启动当天)为 1，否则为 0
     */
    public int getUserStatus(Context context) {
        return getFirstLaunchTime(context) > 0 && getInstallDays(context) == 0 ? 1 : 0;
    }

    public int getNewUserFlag(Context context) {
        return getUserStatus(context);
    }

    private int[] activeDays() {
        String saved = store().getString(AppHelper.getApplication(), KEY_ACTIVE_DAYS, "");
        if (TextUtils.isEmpty(saved)) {
            return new int[0];
        }
        String[] parts = saved.split(",");
        int[] days = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            days[i] = PriceFormatter.toInt(parts[i], -1);
        }
        return days;
    }

    /**
     * 第 day 天(距首次启动的自然日)是否有启动记录
     */
    public boolean hasDayInfo(int day) {
        for (int d : activeDays()) {
            if (d == day) {
                return true;
            }
        }
        return false;
    }

    /**
     * 截至第 day 天(含)有启动记录的天数
     */
    public int getUserDay(int day) {
        int count = 0;
        for (int d : activeDays()) {
            if (d >= 0 && d <= day) {
                count++;
            }
        }
        return count;
    }

    /**
     * 距首次启动已满的 24 小时周期数(与按自然日计的 day 对照)
     */
    public int getUser24h(int day) {
        long firstTime = getFirstLaunchTime(AppHelper.getApplication());
        if (firstTime <= 0) {
            return 0;
        }
        return (int) Math.max(0, (System.currentTimeMillis() - firstTime) / DAY_MS);
    }
}
