/*
 * Wraps the AppsFlyer SDK behind one lazily created shared instance that starts the SDK, gates
 * reporting behind an optional delay, and forwards events, revenue and retention markers. initSDK
 * must run first: it stores the Application and delay flag that later calls read, then
 * initAppsFlyer starts the SDK and schedules AppsFlyer ID lookups. In delay mode the session waits
 * for a customer user ID, which manualStartLogSession or onEventOnLineTime supplies once; until
 * then protectedShow stays false and gated methods return early, while a skipped next-day event is
 * remembered and replayed. Per-day report flags and the AppsFlyer ID persist in PreferenceStore.
 */
package app.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import app.context.ConstantReader;
import app.tracking.FirebaseEventSender;
import app.util.CipherUtil;
import app.util.ChannelUtil;
import app.util.CommonUtil;
import app.util.COMLogger;
import app.util.DeviceInfo;
import app.util.EventTracker;
import app.util.AppInfoProvider;
import util.RegionUtil;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import consent.ConsentManager;
import holder.ActivityHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerTracker
{
  private static AppsFlyerTracker instance;
  private static final Object LOCK = new Object();
  /**
   * Cached result of the report_af_event_state online switch; null until shouldReportAfEvent first
   * reads it.
   */
  public Boolean cfvCode;
  private String encryptKey = null;
  private boolean isDelayDone = false;
  private boolean isDelayReport = false;
  public boolean isSdKInit = false;
  private final String key;
  private final String keyIv;
  private Application mContext;
  /**
   * Set when onEventNextDayStart is called before reporting is open, so the event can be replayed
   * once the delay ends.
   */
  private boolean pendingNextDayStart;
  /**
   * Gate for the next-day, level and revenue events and the playtime milestones: true right after
   * start without delay mode, otherwise only after the delayed session is logged.
   */
  private boolean protectedShow = false;
  /**
   * Bound to the main looper, so ID lookups and their retries run on the main thread.
   */
  private Handler retryHandler = new Handler(Looper.getMainLooper());
  private final int retryMaxCount = 10;
  private final int retryMinCount = 0;
  /**
   * Remaining ID lookup attempts; starts at 10 and is only ever decremented, so no run reschedules
   * once it reaches 0.
   */
  private int retryTotalCount = this.retryMaxCount;
  public String trackId;
  
  public AppsFlyerTracker()
  {
    this.key = "shUdaS126PJmtA9xUW2picvpqE5pu5P4faNbShfq52M=";
    this.keyIv = "0000000000000000";
    this.isSdKInit = false;
    this.isDelayDone = false;
    this.protectedShow = false;
    this.isDelayReport = false;
  }
  
  /**
   * Double-checked lazy creation: the unlocked null test skips locking once the instance exists,
   * and the second test inside the lock keeps two threads from each creating one.
   */
  public static AppsFlyerTracker getInstance()
  {
    if (instance == null) {
      synchronized (LOCK.getClass()) {
        if (instance == null) {
          instance = new AppsFlyerTracker();
        }
      }
    }
    return instance;
  }
  
  public static void log(String message)
  {
    COMLogger.logDebug("COM-AppsFlyerProvider", message);
  }
  
  public static void logInfo(String message)
  {
    log(message);
  }
  
  public static void logInit(String message)
  {
    COMLogger.logInfo("COM-AppsFlyerProvider", message);
  }
  
  private PreferenceStore getStorage()
  {
    return PreferenceStore.getInstance();
  }
  
  /**
   * Builds an af_callback event that leaves out empty status, name, error type and message; a
   * non-numeric error type is dropped after printing the parse failure, and messages over 200
   * characters are cut to their first 198.
   */
  private void reportCallback(String type, String status, String name, String errorType, String errorMsg)
  {
    HashMap<String, Object> params = new HashMap<>();
    params.put("type", type);
    if (!TextUtils.isEmpty(status)) {
      params.put("status", status);
    }
    if (!TextUtils.isEmpty(name)) {
      params.put("name", name);
    }
    if (!TextUtils.isEmpty(errorType)) {
      try {
        params.put("errotype", Integer.parseInt(errorType));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    if (!TextUtils.isEmpty(errorMsg)) {
      // long error messages are shortened before reporting
      params.put("error_msg", errorMsg.length() > 200 ? errorMsg.substring(0, 198) : errorMsg);
    }
    EventTracker.logEventWithParams("af_callback", params, 1);
  }
  
  // Passes the user's consent state to AppsFlyer, only for users outside the home market
  private void applyConsent()
  {
    if (!RegionUtil.isForeign()) {
      logInfo("local is not in foreign,return !");
      return;
    }
    // With TCF enabled the SDK reads consent itself; otherwise an explicit consent object is
    // built, GDPR-style inside the EEA from the two stored consent answers, non-GDPR outside it.
    if (ConsentManager.isTcfEnabled()) {
      AppsFlyerLib.getInstance().enableTCFDataCollection(true);
    } else {
      AppsFlyerConsent consent;
      if (ConsentManager.isInEea()) {
        boolean dataUsage = ConsentManager.hasConsentForDataUsage(UserApp.curApp());
        boolean adsPersonalization = ConsentManager.hasConsentForAdsPersonalization(UserApp.curApp());
        logInfo("In eea hasConsentForDataUsage = " + dataUsage + ", hasConsentForAdsPersonalization = " + adsPersonalization);
        consent = AppsFlyerConsent.forGDPRUser(dataUsage, adsPersonalization);
      } else {
        logInfo("Not in eea hasConsentForDataUsage ");
        consent = AppsFlyerConsent.forNonGDPRUser();
      }
      AppsFlyerLib.getInstance().setConsentData(consent);
    }
  }
  
  // Sends the next-day event that was skipped while the delay was still running
  private void resumePendingNextDayStart()
  {
    // Goes back through onEventNextDayStart, which clears the flag once protectedShow is true and
    // then applies its own once-per-day check.
    if (this.pendingNextDayStart) {
      onEventNextDayStart(UserApp.curApp());
    }
  }
  
  // First attempt runs at once, later attempts wait 30 seconds
  private void getAppsFlyerIdRetry()
  {
    this.retryHandler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        logInfo("getAppsFlyerIdRetry CURR_RETRY_COUNT " + retryTotalCount);
        loadAppsFlyerId();
        retryTotalCount--;
        // Stops as soon as an ID is known or the counter hits zero; a lookup that still yields an
        // empty ID schedules the next one 30 seconds later.
        if (TextUtils.isEmpty(trackId) && retryTotalCount > 0) {
          getAppsFlyerIdRetry();
        }
      }
    }, this.retryTotalCount == 10 ? 0L : 30000L);
  }
  
  private boolean shouldReportAfEvent()
  {
    if (this.cfvCode == null) {
      // Read once per instance: a non-zero value turns on af_callback reports for logged events,
      // and 0 is the fallback for a missing value.
      this.cfvCode = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("report_af_event_state"), 0) != 0;
    }
    return this.cfvCode;
  }
  
  private String loadAppsFlyerId()
  {
    // The stored ID wins; only when it is empty is the SDK asked, and its answer is saved even if
    // empty, so a later retry asks again.
    if (TextUtils.isEmpty(this.trackId = getStorage().getString(this.mContext, "APPSFLY_ID", ""))) {
      this.trackId = AppsFlyerLib.getInstance().getAppsFlyerUID(UserApp.curApp());
      getStorage().putString(this.mContext, "APPSFLY_ID", this.trackId);
      logInfo("af_id:" + this.trackId);
    }
    return this.trackId;
  }
  
  /**
   * Derives encryptKey from the embedded key constant on first use and caches it, then reverses
   * the input and deciphers it with that key; any exception yields an empty string.
   */
  public String decrypt(String encrypted)
  {
    try
    {
      if (TextUtils.isEmpty(this.encryptKey)) {
        this.encryptKey = CipherUtil.aesCipher("shUdaS126PJmtA9xUW2picvpqE5pu5P4faNbShfq52M=", "0000000000000000", null);
      }
      return new String(CipherUtil.aesCipher(CommonUtil.reverseString(encrypted), this.encryptKey, "0000000000000000"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
  
  public void setDeviceIds()
  {
    String channel = ChannelUtil.getInstance().getChannel();
    // A null channel or one containing google leaves the SDK's own device ID collection untouched.
    if ((channel == null) || (channel.contains("google"))) {
      return;
    }
    // Automatic IMEI and Android ID collection is replaced by values from DevicesUtils, and OAID
    // collection is turned on only above API level 28.
    AppsFlyerLib.getInstance().setCollectIMEI(false);
    AppsFlyerLib.getInstance().setCollectAndroidID(false);
    AppsFlyerLib.getInstance().setImeiData(DevicesUtils.getSubscriberId());
    AppsFlyerLib.getInstance().setAndroidIdData(DevicesUtils.getDeviceSerial());
    if (Build.VERSION.SDK_INT > 28) {
      AppsFlyerLib.getInstance().setCollectOaid(true);
    }
  }
  
  public void initSDK(Application application, boolean isDelayReport)
  {
    // isSdKInit is set at the end of initAppsFlyer, so a second call after a completed start does
    // nothing.
    if (this.isSdKInit)
    {
      logInfo("已经初始化AF直接返回");
      return;
    }
    // Both fields must be set before initAppsFlyer, which reads them.
    this.isDelayReport = isDelayReport;
    this.mContext = application;
    log("AppsFlyer init begin ,是否延时:" + isDelayReport);
    initAppsFlyer(application);
  }
  
  public void initAppsFlyer(Application application)
  {
    log("开始AF性能事件【performance_AF_INIT_TIME】时间统计");
    // The dev key comes from the ads constants with the decrypted built-in value as default, and
    // the same default also covers an empty configured value.
    String devKey = ConstantReader.getAdsString("APPSFLYER_ID", decrypt("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5"));
    if (TextUtils.isEmpty(devKey)) {
      devKey = decrypt("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5");
    }
    // An online af_route_host value redirects the SDK's host before init; an empty one keeps the
    // default.
    String routeHost = PriceFormatter.stringOrDefault(BaseHelper.getOnlineConfigParams("af_route_host"), "");
    if (!TextUtils.isEmpty(routeHost))
    {
      log("New af route host make effects!");
      AppsFlyerLib.getInstance().setHost("", routeHost);
    }
    else
    {
      log("Default af route host make effects!");
    }
    AppsFlyerLib.getInstance().init(devKey, null, application);
    setDeviceIds();
    if ((UserApp.isDebugVersion()) || (COMLogger.isShowLog()))
    {
      log("AppsFlyer设置debug模式");
      AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
      AppsFlyerLib.getInstance().setDebugLog(true);
    }
    // In delay mode the SDK holds its session until a customer user ID arrives, which happens in
    // manualStartLogSession or once onEventOnLineTime sees the delay end; otherwise the ID, device
    // ID and user ID joined by a pipe, is set now.
    if (this.isDelayReport)
    {
      AppsFlyerLib.getInstance().waitForCustomerUserId(true);
    }
    else
    {
      AppsFlyerLib.getInstance().setCustomerUserId(DevicesUtils.getDeviceId() + "|" + DeviceInfo.getInstance().getUserId());
      logInit("AppsFlyer init success");
    }
    EventReporter.eAFg5(UserApp.curApp());
    this.isSdKInit = true;
    ContextWrapper holderContext = ActivityHolder.getInstance().getActivity();
    // Starts with the held activity when there is one, falling back to the Application.
    ContextWrapper startContext = holderContext == null ? this.mContext : holderContext;
    AppsFlyerLib.getInstance().start(startContext, null, new AppsFlyerRequestListener()
    {
      @Override
      public void onError(int errorCode, @NonNull String errorDesc)
      {
        // Both outcomes are reported and both begin the AppsFlyer ID lookups.
        reportCallback("track_init", "fail", null, errorCode + "", errorDesc);
        getAppsFlyerIdRetry();
      }
      
      @Override
      public void onSuccess()
      {
        reportCallback("track_init", "success", null, null, null);
        getAppsFlyerIdRetry();
      }
    });
    // Without delay mode gated events are allowed at once; in delay mode they wait for the delayed
    // session.
    this.protectedShow = !this.isDelayReport;
  }
  
  public boolean isDelayFinished()
  {
    // For foreign-region users this always returns false, so for them the delay can end only
    // through manualStartLogSession.
    if (RegionUtil.isForeign()) {
      return false;
    }
    String liveTime = getStorage().getString(this.mContext, "liveTime", "0");
    // liveTime is stored play time in seconds; for example 250 passes the 240-second threshold and
    // 200 does not, while a non-numeric value makes Integer.valueOf throw.
    boolean finished = Integer.valueOf(liveTime).intValue() >= 240;
    logInfo("延时时长（秒）：240,用户游戏时长（秒）：" + liveTime + "是否延时结束:" + finished);
    return finished;
  }
  
  public void logEvent(Context context, final String eventName, Map<String, Object> eventValues)
  {
    // A null context sends nothing.
    if (context == null)
    {
      log("AF事件上报,ctx为空");
      return;
    }
    AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues, new AppsFlyerRequestListener()
    {
      @Override
      public void onError(int errorCode, @NonNull String errorDesc)
      {
        // Callback reports are sent only when the online switch read by shouldReportAfEvent is on.
        if (shouldReportAfEvent()) {
          reportCallback("send_event", "fail", eventName, errorCode + "", errorDesc);
        }
      }
      
      @Override
      public void onSuccess()
      {
        if (shouldReportAfEvent()) {
          reportCallback("send_event", "success", eventName, null, null);
        }
      }
    });
    String paramText = "";
    if (eventValues != null) {
      paramText = "," + "param" + eventValues.toString();
    }
    log("AF事件上报：" + eventName + paramText);
  }
  
  public void manualStartLogSession()
  {
    log("调用主动触发延时");
    // Runs only in delay mode and only once: isDelayDone blocks both this method and the play-time
    // check in onEventOnLineTime from logging the session again.
    if ((isDelayReport) && (!this.isDelayDone))
    {
      // Consent is handed to the SDK before the customer ID and session are logged, then gated
      // events open and any deferred next-day event is sent.
      applyConsent();
      AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getOrCreateDeviceId(false) + "|" + DeviceInfo.getInstance().getUserId(), this.mContext);
      this.protectedShow = true;
      this.isDelayDone = true;
      log("主动触发延时结束....");
      logInit("AppsFlyer init success");
      resumePendingNextDayStart();
      return;
    }
    log("主动触发延时结束失败...delayReport.>" + this.isDelayReport + "<....isDelayDone>" + this.isDelayDone);
  }
  
  public void onEvent(Context context, String eventName)
  {
    Map<String, Object> eventValues = new HashMap<>();
    // Every plain event carries up=1 as its only value.
    eventValues.put("up", 1);
    logEvent(context, eventName, eventValues);
  }
  
  public void onEventNextDayStart(Context context)
  {
    // Before the delay ends the call is remembered instead of dropped, and
    // resumePendingNextDayStart replays it.
    if (!this.protectedShow)
    {
      this.pendingNextDayStart = true;
      log("AF延迟没有结束onEventNextDayStart直接return");
      return;
    }
    this.pendingNextDayStart = false;
    int day = AppInfoProvider.getInstance().getDaysSinceInstall(context);
    // A fixed English locale keeps day numbers in keys and event names as ASCII digits whatever
    // the device locale.
    Locale locale = Locale.ENGLISH;
    String reportedKey = String.format(locale, "common_%d_day", Integer.valueOf(day));
    // Each day's flag is stored under common_N_day, so a given day is sent at most once; for
    // example day 3 checks common_3_day, sends day_3_start to AppsFlyer and Firebase plus the
    // day-3 extra event, then stores true.
    if (PriceFormatter.parseBoolean(getStorage().getString(this.mContext, reportedKey, String.valueOf(false))))
    {
      logInfo(String.format(locale, "%d日留存已经上报", Integer.valueOf(day)));
      return;
    }
    // Days outside 1 to 7 are only logged and leave no flag.
    if ((day >= 1) && (day <= 7))
    {
      String eventName = String.format(locale, "day_%d_start", Integer.valueOf(day));
      onEvent(context, eventName);
      FirebaseEventSender.logEvent(eventName, new Bundle());
      if (day == 2)
      {
        EventReporter.eAF2_ALL(UserApp.curApp());
      }
      else if (day == 3)
      {
        EventReporter.eAF3_ALL(UserApp.curApp());
      }
      getStorage().putString(this.mContext, reportedKey, String.valueOf(true));
      return;
    }
    logInfo(String.format(locale, "第%d天打开，不用上报", Integer.valueOf(day)));
  }
  
  public void onEventOnLineTime(Long time, int criticalLine)
  {
    logInfo("AF获取用户时长：" + time);
    // Fires when time crosses 600 within the last criticalLine units: with time 620 and
    // criticalLine 30, 590 < 600 <= 620 holds, while at time 640 it fails because 610 is not below
    // 600; the 2400 check works the same way.
    if ((600L > time.longValue() - criticalLine) && (600L <= time.longValue()) && (this.protectedShow))
    {
      logInfo("游戏时长到10分钟尝试上报tt_register事件");
      EventReporter.eTTR1_ALL(UserApp.curApp());
    }
    if ((2400L > time.longValue() - criticalLine) && (2400L <= time.longValue()) && (this.protectedShow))
    {
      logInfo("游戏时长到40分钟尝试上报tt_register事件");
      EventReporter.eTTR4_ALL(UserApp.curApp());
    }
    // isDelayFinished is consulted only while a delay is pending, and its result is stored in
    // isDelayDone by the assignment inside the condition; the milestone checks above run first, so
    // they still see the gate closed in the call that ends the delay.
    if ((this.isDelayReport) && (!this.isDelayDone) && (this.isDelayDone = isDelayFinished()))
    {
      logInfo("延时上报结束");
      applyConsent();
      AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getOrCreateDeviceId(false) + "|" + DeviceInfo.getInstance().getUserId(), this.mContext);
      this.protectedShow = true;
      logInit("AppsFlyer init success");
      resumePendingNextDayStart();
    }
  }
  
  public void onEventOnLineTimeNum(int level)
  {
    if (!this.protectedShow)
    {
      log("AF延迟没有结束onEventTimeStaticByAppsflyer直接return");
      return;
    }
    UserApp app = UserApp.curApp();
    Map<String, Object> eventValues = new HashMap<>();
    // The argument is sent both as af_level in af_level_achieved and as the suffix of a
    // time_level_N event sent to AppsFlyer and Firebase.
    eventValues.put("af_level", level);
    logEvent(app, "af_level_achieved", eventValues);
    String eventName = "time_level_" + level;
    onEvent(app, eventName);
    FirebaseEventSender.logEvent(eventName, new Bundle());
    log("上报给AF服务器时长事件级：" + level);
  }
  
  public void onEventRevenue(Context context, Float cost, String type, String productId, String currency)
  {
    if (!this.protectedShow)
    {
      log("AF延迟没有结束onEventRevenueProtected直接return");
      return;
    }
    // -1 marks a missing online value, which falls back to the ads constant and then to 0.7, also
    // used when that constant is not a number; an online value of exactly -1 is treated as missing
    // too.
    float proportion = PriceFormatter.parseFloat(BaseHelper.getOnlineConfigParams("revenue_proportion"), -1.0F);
    if (proportion == -1.0F)
    {
      String configured = ConstantReader.getAdsString("revenue_proportion", null);
      if (configured != null)
      {
        try
        {
          proportion = Float.parseFloat(configured);
        }
        catch (NumberFormatException e)
        {
          proportion = 0.7F;
        }
      }
      else
      {
        proportion = 0.7F;
      }
    }
    Map<String, Object> eventValues = new HashMap<>();
    // Only the proportion of the cost is reported: cost 10 with proportion 0.7 gives af_revenue
    // 7.0.
    eventValues.put("af_revenue", cost * proportion);
    eventValues.put("af_content_type", type);
    eventValues.put("af_content_id", productId);
    eventValues.put("af_currency", currency);
    logEvent(context, "in_app_purchase", eventValues);
    log("Appsflyer触发了收入统计" + "contentId/amount/proportion/currency/：" + productId + "," + cost + "," + proportion + "," + currency + ";");
  }
  
  public void updateServerUninstallToken(String uninstallToken)
  {
    log("updateServerUninstallToken：" + uninstallToken);
    // Passes the current app as context along with the token.
    AppsFlyerLib.getInstance().updateServerUninstallToken(UserApp.curApp(), uninstallToken);
  }
}
