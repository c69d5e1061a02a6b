/*
 * Loads a list of online-time milestones from the asset AppUserTimeConfig.json and picks the
 * tablet or phone list. It then registers a listener with RequestDispatcher that reports milestone
 * events as online time grows, and nothing is reported until uploadEvents has been called. On each
 * time update the listener looks for one milestone whose threshold lies in the latest interval and
 * logs its events through DebugSwitch. It then saves the running count under "liveTimeUpedCount",
 * which persists across launches and only decides when reporting stops.
 */
package com.common.common.statistic;

import app.context.AppHelper;

import app.tracking.DebugSwitch;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.common.common.statistic.OnLineTimeStatis.EventItem;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import online.OnlineTimeListener;
import request.RequestDispatcher;

import app.util.PriceFormatter;
import app.util.PreferenceStore;
import app.util.COMLogger;

/**
 * Function: 在线时长统计工具类
 */
 public class OnLineTimeUploader {
    /**
     * Tag under which log() sends every message of this class to COMLogger.
     */
    private static String TAG = "COM-OnLineTimeHelper";


    /**
     * Returns null when the asset cannot be opened or read, because the IOException is only
     * printed; uploadEvents then keeps an empty event list.
     */
    private OnLineTimeStatis loadConfig() {
        AssetManager assets = AppHelper.getApplication().getAssets();
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        BufferedReader br = null;
        OnLineTimeStatis onLineTimeStatis = null;
        try {
            inputStream = assets.open("AppUserTimeConfig.json");
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            String line = "";
            String Result = "";
            // Lines are joined without separators, which is harmless here because JSON strings
            // cannot contain raw line breaks.
            while ((line = br.readLine()) != null) {
                Result += line;
            }

            log("解析配置数据成功：" + Result);
            Gson gson = new Gson();
            onLineTimeStatis = gson.fromJson(Result,OnLineTimeStatis.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one reader does not stop the others
            // from being closed.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return onLineTimeStatis;

    }

    public static void log(String msg) {
        COMLogger.logTaggedDebug(TAG, msg);
    }

    /**
     * 判断是否是平板
     * @return true:平板,false:手机
     */
    private boolean isTablet(Context context){
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        // Masking keeps only the size bucket, so LARGE and XLARGE both pass; a
        // SCREENLAYOUT_SIZE_NORMAL screen, for example, returns false.
        int ltype = mConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return ltype >= Configuration.SCREENLAYOUT_SIZE_LARGE; // 屏幕大小
    }

    public void uploadEvents(Context context) {
        OnLineTimeStatis onLineTimeStatis = loadConfig();
        ArrayList<OnLineTimeStatis.EventItem> eventItems = new ArrayList<>();
        if (onLineTimeStatis != null) {
            // The tablet list is used only when it exists, is non-empty and the application's
            // screen is large; otherwise the phone list is used, and with no config at all the
            // list stays empty.
            if (onLineTimeStatis.getPad() != null && !onLineTimeStatis.getPad().isEmpty() && isTablet(AppHelper.getApplication())) { // 如果pad存在配置则必须判断，否则判断为手机
                log("判断类型是平板，启用平板的配置数据");
                eventItems = onLineTimeStatis.getPad();
            } else {
                log("判断类型是手机，启用手机的配置数据");
                eventItems = onLineTimeStatis.getPhone();
            }
        }
        log("配置的的数据条数：" + eventItems.size());

        //  读取已经上报的事件条数
        String i = PreferenceStore.getInstance().getString(context, "liveTimeUpedCount", "0");
        log("已上传的数据条数：" + i);
        // Integer.valueOf throws NumberFormatException if the stored text is not a decimal
        // integer; the default "0" starts a fresh run.
        int count = Integer.valueOf(i);
        UploadCallback uploadCallback = new UploadCallback(eventItems, count);
        // From here on, reporting is driven only by the dispatcher's time updates to this
        // callback.
        RequestDispatcher.getInstance().addListener(uploadCallback);
    }


    /**
     * Holds the chosen list and a milestone counter that starts from the persisted value passed in
     * by uploadEvents.
     */
    private class UploadCallback implements OnlineTimeListener {
        private int uploadedCount = 0;
        private ArrayList<OnLineTimeStatis.EventItem> eventItems;
        @Override
        public void onTimeUpdate(Long onlineTimeMilliSecond, int limitTimeSeconds) {
            DebugSwitch.onOnlineTime(onlineTimeMilliSecond, limitTimeSeconds);
            // Equal counts mean every milestone has been reported, e.g. 3 items with a stored
            // count of 3; an empty list with count 0 also stops here.
            if (eventItems.size() == uploadedCount) { // 事件完成，不再进行统计
                log("数据已上报完成");
                return;
            }
            Iterator<EventItem> iterator = eventItems.iterator();
            while (iterator.hasNext()) {
                EventItem next = iterator.next();
                // The configured minimum is scaled by 60 and then compared with the raw reported
                // time, e.g. getMinTime 5 gives 300.0, which a time of 310 with limit 30 matches
                // (280 < 300 <= 310) but a time of 340 does not.
                double minTime = next.getMinTime() * 60.0;
                // 配置时长落在本次间隔 (当前时长 - 间隔, 当前时长] 内时才上报
                if (minTime > onlineTimeMilliSecond - limitTimeSeconds && minTime <= onlineTimeMilliSecond) {
                    log("捕获配置数据与当前在线时长一致开始统计");
                    for (String evtName : next.getEvents()) {
                        // Each event name goes through PriceFormatter.format with 0 before being
                        // logged as a new event.
                        DebugSwitch.logNewEventWithValues(PriceFormatter.format(evtName, 0));
                    }
                    // Counts milestones, not individual events, and is saved after every hit so a
                    // later launch resumes from it.
                    uploadedCount++;
                    PreferenceStore.getInstance().putString(AppHelper.getApplication(), "liveTimeUpedCount", String.valueOf(uploadedCount));
                    log("总上报的数量：" + uploadedCount);
                    log("剩余报的数量：" + (eventItems.size() - uploadedCount));
                    // At most one milestone is reported per time update.
                    break;
                }
            }
        }

        private UploadCallback(ArrayList<EventItem> eventItems,int uploadedCount) {
            this.uploadedCount = uploadedCount;
            this.eventItems = eventItems;
        }
    }
}
