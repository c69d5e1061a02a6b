/*
 * Sets up launch analytics and sends the app-open events. run first initializes AppInfoProvider
 * and EventTracker with an executor, tracks the campaign source and starts analytics. It then
 * reports app open in an old label form and a new parameter form, followed by an APM log and the
 * start-activity timing. A foreground event follows when the secondary activity is not active, and
 * the device score comes last. AppInfoProvider is initialized before its first-launch flags and
 * launch count are read.
 */
package com.common.tasks;

import app.tracking.DebugSwitch;
import app.tracking.ErrorReporter;
import app.tracking.StatisticClient;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppInfoProvider;
import app.util.COMLogger;
import app.util.ChannelUtil;
import app.util.DeepLinkParser;
import app.util.EventTracker;
import app.util.ExecutorHolder;
import util.TimeRecorder;
import app.util.PriceFormatter;

import app.context.AppHelper;

import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.game.GameActHelper;
import com.common.newstatistic.NewStatisticReporter;
import com.common.tasker.Task;

import java.util.HashMap;
import java.util.Map;

import sdk.CampaignSource;

import holder.ActivityHolder;

public class StatisticInitTask extends Task {

    /**
     * Divisor that turns milliseconds into whole seconds for the timing cutoff.
     */
    private final long MILLI_SECOND = 1000L;

    private String TAG = "Launch-StatisticInitTask";

    private String APP_OPEN_OLD_EVENT_KEY = "app";
    private String APP_FOREGROUND_EVENT_KEY = "app_foreground";
    private String START_ACT_PERFORMANCE_EVENT_KEY = "start_act";
    @Override
    public void run() {
        AppInfoProvider.getInstance().init(UserApp.curApp());
        EventTracker.initWithExecutor(UserApp.curApp(), ExecutorHolder.getExecutor(AppHelper.getAppTypeName()).create());

        CampaignSource.getInstance().trackSource();
        EventTracker.initAnalytics(UserApp.curApp());

        reportAppOpenEvent();

        reportApmAppOpen();

        reportStartActPerformance();

        // The foreground event is sent only when the secondary activity is not active.
        if (!ActivityHolder.getInstance().isSecondaryActive()) {
            reportEnterForeground();
        }

        reportDeviceLevel();
    }

    private void reportApmAppOpen() {
        ErrorReporter.log("app_open_apm", null);
    }

    private void reportAppOpenEvent() {
        // Both flags are read once and shared by the old and new events, so the two report the
        // same values.
        boolean isFirst = AppInfoProvider.getInstance().isFirstLife();
        boolean isToday = AppInfoProvider.getInstance().isFirstToday();
        reportOldAppOpenEvent(isFirst, isToday);

        // attachContext runs between the old and new events, so only the new form and
        // reportAppOpen come after it.
        StatisticClient.getInstance().attachContext(UserApp.curApp());

        reportNewAppOpenEvent(isFirst, isToday);

        NewStatisticReporter.getInstance().reportAppOpen();
    }

    private void reportDeviceLevel() {
        GameActHelper.gameGetDevicePerformanceScore();
    }

    private void reportEnterForeground() {
        String channel = ChannelUtil.getInstance().getChannel();
        // Only channels whose name contains "google" send app_foreground, with value 0.
        if(!TextUtils.isEmpty(channel) && channel.contains("google")) {
            COMLogger.logTaggedDebug(TAG,"google channel add app_foreground event");
            DebugSwitch.logNewEventWithValues(APP_FOREGROUND_EVENT_KEY, 0);
        }
    }

    private void reportStartActPerformance() {
        // The time between the app_open and start_act marks; a null result skips the event.
        Long ms = TimeRecorder.getInstance().getDuration("app_open", "start_act");
        if (ms != null) {
            long second = ms / MILLI_SECOND;
            // Integer division truncates, so 9999 ms gives 9 and is sent, while 10000 ms gives 10
            // and is dropped.
            if (second < 10) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("count", BaseHelper.getUserLauncherCount());
                params.put("_duration_ms", ms);
                DebugSwitch.logEventWithParams(START_ACT_PERFORMANCE_EVENT_KEY, params, 0);
            }
        }
    }

    private void reportOldAppOpenEvent(boolean isFirst, boolean isToday) {
        // Suffixes stack in order. A first-ever launch that is also the day's first gives
        // app_open_life_first_day_first, and neither flag gives plain app_open.
        StringBuffer label = new StringBuffer("app_open");
        if (isFirst) {
            label.append("_life_first");
        }

        if (isToday) {
            label.append("_day_first");
        }

        EventTracker.logLabelEvent(APP_OPEN_OLD_EVENT_KEY, label.toString());
    }

    private void reportNewAppOpenEvent(boolean isFirst, boolean isToday) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("count", AppInfoProvider.getInstance().getLaunchCount());
        params.put("life_first", isFirst);
        params.put("day_first", isToday);

        // The online setting is read as an int with default 0, and any nonzero value adds
        // att=true.
        int reportAttToAf = PriceFormatter.getIntOrDefault(BaseHelper.getOnlineConfigParams("report_appopen_to_af"),0);

        if(reportAttToAf != 0) {
            params.put("att",true);
        }

        Activity curActivity = null;
        // Uses the secondary activity when it is active and the primary otherwise; a missing
        // holder gives null, which skips the deep-link data.
        if (ActivityHolder.getInstance().isSecondaryActive()) {
            curActivity = ActivityHolder.getInstance().getSecondary() != null ?
                    ActivityHolder.getInstance().getSecondary().getAct() : null;
        } else {
            curActivity = ActivityHolder.getInstance().getPrimary() != null ?
                    ActivityHolder.getInstance().getPrimary().getAct() : null;
        }

        if (curActivity != null) {
            Map<String, String> info = DeepLinkParser.parseIntent(curActivity.getIntent());
            if (info != null) {
                String source = info.get("open_source");
                String uri = info.get("open_uri");
                // open_source and open_uri are added only when present and non-empty.
                if (!TextUtils.isEmpty(source)) {
                    params.put("open_source", source);
                }

                if (!TextUtils.isEmpty(uri)) {
                    params.put("open_uri", uri);
                }
            }
        }

        EventTracker.logEventWithParams("app_open", params, 0);
    }
}
