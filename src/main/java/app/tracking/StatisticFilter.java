/*
 * Singleton that watches the game events passed to processEvent and keeps the current game, mode,
 * level, difficulty and video name. It counts starts per game, mode and level in the GAME_PARAM
 * SharedPreferences, and remembers the last event that falls outside the fixed category lists. It
 * also makes the sampling decisions: each install gets a persisted user ratio, which is compared
 * against several online config thresholds to decide whether UI, game behavior, ad and Bugly data
 * are reported. processEvent adds total_count to the caller's params map, so callers see that key
 * after the call.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.context.AppHelper;
import app.onlineconfig.ConfigStore;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import com.common.common.BaseHelper;

public class StatisticFilter {

    private static volatile StatisticFilter instance;

    /**
     * The same map object the caller passed to processEvent for the last recorded event, so later
     * changes to that map show up here.
     */
    private HashMap<String ,Object> lastParams;

    /**
     * 用户ratio
     */
    private int userRatio = 0;

    //当前游戏
    private String currentGame;

    //当前模式
    private String currentMode;

    //模式难度
    private int modeDifficulty = -1;

    //当前模式的level
    private int currentLevel;

    //video事件按钮
    private String videoName;

    // 记录最后的last event的字符串
    private String lastFilterString = "";
    // 设计新的last event需要过滤的列表
    private List<String> onlineFilterList;

    private String currentEvent;

    private String mainGameName;

    /**
     * Events in the MODEL, PAY, AD and APP lists are never recorded as the current event;
     * VIDEO_EVENTS only drives the video name, so video events can still be recorded.
     */
    private final List<String> MODEL_EVENTS = Arrays.asList("gaming", "mode_gaming", "level_gaming", "app_run", "ui_open", "ui_close", "element_use", "game_background");

    private final List<String> VIDEO_EVENTS = Arrays.asList("video_show", "video_click", "video_play", "video_success", "video_unable", "video_noAds", "video_fail");


    private final List<String> PAY_EVENTS = Arrays.asList("pay_show", "pay_click", "pay_success", "pay_fail"
            ,"resume_request", "resume_success", "subscriptions_cancel", "subscriptions_over", "subscriptions_renew");

    private final List<String> AD_EVENTS = Arrays.asList("dbt_ad_request", "ads_revenue", "dbt_ad_success", "dbt_ad_showTimeOut", "ad_success_duration"
            ,"dbt_ad_ApiAutoJumpTrack", "inters_show_level", "inters_click_level", "video_click_level", "Insertads_all", "Insertads_select", "Insertads_show", "Insertads_nonet", "Insertads_nonet_permission"
            , "stay_ad", "stay_ads_show", "stay_ads_click", "stay_ads_destory"
            , "stay_receiver", "stay_service", "staty_activity", "stay_permission");


    private final List<String> APP_EVENTS = Arrays.asList("app_open", "start_act", "game_act", "app_home", "app_run_level", "app_close", "app_foreground", "app_background"
            , "start_act_exception", "dbt_performance", "app_permisssion_agree", "get_config", "ads_revenue", "ads_user_value");

    private StatisticFilter() {
        loadFilterFromConfig();
    }

    /**
     * Reads last_event_filter from ConfigStore. An empty value leaves any earlier list in place,
     * and an unchanged value returns early. A changed value is split on commas and trimmed, so "a,
     * b" becomes [a, b], and is then remembered for the next comparison. Runs at construction and
     * again on app_home and app_run events.
     */
    private void loadFilterFromConfig() {
        String last_event_filter = ConfigStore.getOnlineConfig("last_event_filter");
        if (!TextUtils.isEmpty(last_event_filter)) {
            // 字符串未修改，无需重新解析
            if (last_event_filter.equals(lastFilterString)) {
                return;
            }
            if(!TextUtils.isEmpty(last_event_filter)){
                try {
                    String[] split = last_event_filter.split(",");
                    List<String> stringList = new ArrayList<>(Arrays.asList(split));
                    for (int i = 0; i < stringList.size(); i++) {
                        String s = stringList.get(i).trim();
                        stringList.set(i, s);
                    }
                    onlineFilterList = stringList;
                    lastFilterString = last_event_filter;
                    COMLogger.logTaggedDebug("COM-StatisticFilter",  "在线参数下发的last event过滤列表为 = " +onlineFilterList.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void logFilter(String msg){
        COMLogger.logTaggedDebug("COM-StatisticFilter", msg);
    }

    public static StatisticFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticFilter.class) {
                if (instance == null) {
                    instance = new StatisticFilter();
                }
            }
        }
        return instance;
    }

    private int incrementCount(String modeKey,boolean clear) {
        // Counters live in the GAME_PARAM preferences under the caller's key, so they survive
        // restarts. When clear is true the stored count is raised by one and written; otherwise it
        // is only read. For example, two start events give 1 then 2, and a following gaming event
        // reports 2.
        SharedPreferences sp = AppHelper.getApplication().getSharedPreferences("GAME_PARAM", Context.MODE_PRIVATE);
        int total_count = sp.getInt(modeKey, 0);
        if(clear){
            ++total_count;
            sp.edit().putInt(modeKey, total_count).apply();
        }
        logFilter(modeKey+" count:"+total_count);
        return total_count;
    }

    /**
     * 记录不在固定列表中且未被在线参数过滤的事件及其参数
     *
     * @param currentEvent  当前的事件
     * @param eventValue    事件参数
     */
    private void recordCurrentEvent(String currentEvent, HashMap<String, Object> eventValue) {
        if("app_home".equals(currentEvent) || "app_run".equals(currentEvent)) {
            // 尝试拉取最新的last evet过滤字符串
            loadFilterFromConfig();
        }
        // Events not in the four fixed lists become the current event unless the online filter
        // lists them; a filtered event leaves the previous current event and params unchanged.
        if (!MODEL_EVENTS.contains(currentEvent) && !PAY_EVENTS.contains(currentEvent) && !AD_EVENTS.contains(currentEvent)
                && !APP_EVENTS.contains(currentEvent) ) {
            if (onlineFilterList != null && onlineFilterList.contains(currentEvent)) {
                COMLogger.logTaggedDebug("COM-StatisticFilter", "current event is filter by online filter, event = " +currentEvent);
            } else {
                this.currentEvent = currentEvent;
                lastParams = eventValue;
            }
        }
    }

    public String getCurrentEvent() {
        return currentEvent;
    }
    
    public boolean shouldReportAd(){
        int mRatio = getUserRatio();
        // AdReportRatio defaults to 0, which turns ad reporting off; with a user ratio of 42, a
        // threshold of 50 reports and a threshold of 40 does not.
        int AdReportRatio = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("AdReportRatio"),0);
        logFilter("AdReportRatio,mRatio:" + mRatio + ",AdReportRatio:" + AdReportRatio);
        if (AdReportRatio == 0) {
            return false;
        }
        return   mRatio <= AdReportRatio;
    }

    /**
     * 0 means the ratio is not loaded yet. It is drawn once per install through
     * CommonUtil.randomInt(1, 100) and stored under app_user_ratio, so the same user stays inside
     * or outside each sample across launches.
     */
    public int getUserRatio() {
        if (userRatio == 0) {
            userRatio = PreferenceStore.getInstance().getInt(AppHelper.getApplication(), "app_user_ratio", 0);
            if (userRatio == 0) {
                userRatio = CommonUtil.randomInt(1, 100);
                PreferenceStore.getInstance().putInt(AppHelper.getApplication(), "app_user_ratio", userRatio);
            }
        }
        return userRatio;
    }

    /**
     * 获取meta-data中配置的MAIN_GAME_NAME
     */
    public String getMainGameName() {
        if (mainGameName == null) {
            // If the lookup throws, including when the manifest has no meta-data bundle,
            // mainGameName stays null and the lookup runs again on the next call; a missing key
            // gives an empty string.
            try {
                ApplicationInfo appInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), PackageManager.GET_META_DATA);
                mainGameName = appInfo.metaData.get("MAIN_GAME_NAME") == null ? "" : PriceFormatter.toStr(appInfo.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mainGameName;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    /**
     * eventName must be non-null. UI, element and game_behavior events return the sampling
     * decision directly and skip all the state tracking below; every other event returns true.
     */
    public boolean processEvent(String eventName, HashMap<String, Object> params, int... switches) {
        if (eventName.equals("ui_open") || eventName.equals("ui_close") || eventName.equals("element_use")) {
            return shouldReportUiElement();
        }
        if ("game_behavior".equals(eventName)) {
            return shouldReportGameBehavior();
        }

        //统计游戏的开始与根据时间的调用次数
        if (eventName.equals("start") || eventName.equals("gaming")) {
            // String.valueOf turns a missing game_name into the key "null"; params must be
            // non-null for these events.
            String modeKey = String.valueOf(params.get("game_name"));
            boolean clear = eventName.equals("start");
            int total_count = incrementCount(modeKey, clear);
            //进行一次自增
            params.put("total_count", total_count);
            if (eventName.equals("start")) {
                // Starting a different game clears the current mode and level, while the first
                // start or a restart of the same game keeps them.
                if (currentGame == null || currentGame.equals(modeKey)) {
                } else {
                    currentMode = "";
                    currentLevel = 0;
                }
                currentGame = modeKey;
            }
        }
        //统计模式的开始与根据时间的调用次数
        if (eventName.equals("mode_start") || eventName.equals("mode_gaming")) {
            String gameName = String.valueOf(params.get("game_name"));
            String modeName = String.valueOf(params.get("mode_name"));
            // The key joins game and mode with an underscore, such as chess_blitz; a mode_start
            // with a different mode resets the level to 0.
            String modeKey = TextUtils.isEmpty(gameName) ? "" : gameName + "_" + modeName;
            boolean clear = eventName.equals("mode_start");
            int total_count = incrementCount(modeKey, clear);
            //进行一次自增+上报
            params.put("total_count", total_count);
            if (eventName.equals("mode_start")) {
                if (currentMode == null || currentMode.equals(modeName)) {
                } else {
                    currentLevel = 0;
                }
                currentGame = gameName;
                currentMode = modeName;
            }
        }
        //统计level的开始与根据时间的调用次数
        if (eventName.equals("game_start") || eventName.equals("level_gaming") || eventName.equals("game_continue")) {

            String gameName = String.valueOf(params.get("game_name"));
            String modeName = String.valueOf(params.get("mode_name"));
            int level = PriceFormatter.toInt(params.get("mode_level"), 0);

            // Builds game_mode_level keys, so game chess, mode blitz and mode_level 3 give
            // chess_blitz_3; only game_start increments, while level_gaming and game_continue read
            // the count.
            String modeKey = TextUtils.isEmpty(gameName) ? "" : gameName + "_";
            modeKey += TextUtils.isEmpty(modeName) ? "" : modeName + "_";
            modeKey += level;
            boolean clear = eventName.equals("game_start");
            int total_count = incrementCount(modeKey, clear);
            //进行一次自增+上报
            params.put("total_count", total_count);

            // game_continue moves the current position like game_start but does not increment the
            // level counter.
            if (eventName.equals("game_start") || eventName.equals("game_continue")) {
                currentGame = gameName;
                currentMode = modeName;
                currentLevel = level;
            }
        }
        updateVideoName(eventName, params);

        // 模式难度更新到全局变量
        updateModeDifficulty(eventName, params);

        // The event is considered as the last event only when DebugSwitch.isEnabled(1, switches)
        // holds.
        if (DebugSwitch.isEnabled(1, switches)) {
            recordCurrentEvent(eventName, params);
        }
        return true;
    }
    
    public boolean shouldReportBugly(){
        int mRatio = getUserRatio();
        // BuglyLoadAllInfoRatio defaults to 100, so every ratio passes unless config lowers it; 0
        // turns it off.
        int buglyLoadAllInfoFilter = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("BuglyLoadAllInfoRatio"),100);
        logFilter("buglyLoadAllInfoFilter,mRatio:" + mRatio + ",BuglyLoadAllInfoRatio:" + buglyLoadAllInfoFilter);
        if (buglyLoadAllInfoFilter == 0) {
            return false;
        }
        return  mRatio <= buglyLoadAllInfoFilter;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public String getCurrentGame() {
        return currentGame;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * 用户ratio不大于在线参数GameBehaviorRatio时上报，GameBehaviorRatio为0时不上报
     */
    public boolean shouldReportGameBehavior() {
        int mRatio = getUserRatio();
        int gameBehaviorRatio = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("GameBehaviorRatio"),0);
        logFilter("GameBehaviorRatio,mRatio:" + mRatio + ",GameBehaviorRatio:" + gameBehaviorRatio);
        if (gameBehaviorRatio == 0) {
            return false;
        }
        return  mRatio <= gameBehaviorRatio;
    }

    private void updateModeDifficulty(String evName, HashMap<String, Object> params){
        if("start".equals(evName) || "mode_start".equals(evName) || "game_start".equals(evName) || "game_continue".equals(evName)){
            // Each start-type event without mode_difficulty sets the difficulty back to -1 instead
            // of keeping the previous value.
            this.modeDifficulty = PriceFormatter.toInt(params.get("mode_difficulty"),-1);
        }
    }

    public int getModeDifficulty(){
        return this.modeDifficulty;
    }

    public boolean shouldReportUiElement() {
        int mRatio = getUserRatio();
        int uiAndElementRatio = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("UIAndElementRatio"),0);
        logFilter("UIAndElementFilter,mRatio:" + mRatio + ",UIAndElementRatio:" + uiAndElementRatio);
        if (uiAndElementRatio == 0) {
            return false;
        }

        return mRatio <= uiAndElementRatio;
    }

    private void updateVideoName(String evName, HashMap<String, Object> params) {
        if(VIDEO_EVENTS.contains(evName)){
            // Overwritten on every video event from that event's video_name, whether or not the
            // key is present.
            videoName = PriceFormatter.toStr(params.get("video_name"));
        }
    }

    public HashMap<String ,Object> getLastParams(){
        return lastParams;
    }

    /**
     * Snapshot of the current game state for attaching to other events. An empty game or mode
     * becomes undefine, and mode_level is always included, 0 before any level event.
     */
    public HashMap<String,Object> buildGameParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(currentGame)) {
            params.put("game_name", currentGame);
        } else {
            params.put("game_name", "undefine");
        }
        if (!TextUtils.isEmpty(currentMode)) {
            params.put("mode_name", currentMode);
        } else {
            params.put("mode_name", "undefine");
        }
        params.put("mode_level", currentLevel);
        return params;
    }
}
