package com.common.common.utils;

import app.context.AppHelper;

import app.tracking.ErrorReporter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.common.R;
import com.common.common.BaseHelper;
import com.safedk.android.utils.Logger;

import feedback.FeedbackHelper;

import java.util.List;

import app.util.PriceFormatter;
import app.util.FileUtils;
import app.util.ToastHelper;
import app.util.CommonUtil;
import app.util.COMLogger;

public class MarketUtils {
  /**
   * 处理应用市场页面的返回结果
   *
   * @param requestCode
   * @param resultCode
   * @param data
   * @return <p>ture: 消息已被消费  <br> false: 消息未被消费</p>
   */
  public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // 119 is the REQUEST_CODE of jumpToMarketFromActivity; resultCode and data are ignored, so any
    // return from the store counts.
    if (119 == requestCode) {
      String COMMENT = AppHelper.getConfigString("COMMENT", "");
      // Writes only when nothing is stored yet, so the first recorded value is kept.
      if (COMMENT == null || "".equals(COMMENT)) {
        AppHelper.putConfigString("COMMENT", PriceFormatter.getCommentValue());
      }

      return true;
    }
    return false;
  }


  /**
   * 一键跳转应用市场
   *
   * @param appPkgName 应用包名
   * @return 是否跳转成功（明确跳转成功，失败可能是用户未安装，暂无法确定是否可跳转）
   */
  public static boolean jumpToMarketWithFlag(Context context, String appPkgName, String pubChannelApp,
      boolean fromDefault) {
    AppHelper.setNetworkDebug(false);
    boolean result = false;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Needed because the context may be an application context, from which Android starts
    // activities only in a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    boolean isPkgInstalled = AppHelper.isAppInstalled(context, pubChannelApp);
    AppHelper.logInfo("即将跳转市场：pubChannelApp：" + pubChannelApp + ", is install:" + isPkgInstalled
        + ", 当前设备系统：" + OSUtils.getRom().ordinal());
    intent.setData(Uri.parse("market://details?id=" + appPkgName));

    boolean needFallback = true;
    if (pubChannelApp != null && isPkgInstalled) {
      intent.setPackage(pubChannelApp);
      needFallback = true;
    } else {
      needFallback = false;
      AppHelper.logInfo("即将跳转市场：原渠道不存在");

      if (fromDefault) {
        // With fromDefault, a missing channel store is reported as an error; on an
        // OSUtils.ROM.EMUI device the feedback page is shown instead of any store and true is
        // returned.
        ErrorReporter.report(new Throwable("跳转评价时，安装渠道非当前市场渠道"));
        if (OSUtils.getRom() == OSUtils.ROM.EMUI) {
          BaseHelper.showFeedback(context);
          return true;
        }
      }
    }

    try {
      // startActivity throws ActivityNotFoundException when nothing resolves the intent, which
      // moves control to the catch; true only means the start call did not throw.
      MarketUtils.startActivitySafe(context, intent);

      result = true;
      AppHelper.logInfo("好评1启动");
    } catch (Exception e) {
      // 原渠道跳转失败
      if (needFallback) {
        // Second step opens the channel store app itself; if that fails, the pin is cleared so any
        // store can take the details link.
        boolean launched = AppHelper.getInstance().launchApp(pubChannelApp);
        if (launched) {
          result = true;
          AppHelper.logInfo("好评2启动");
        } else {
          // other channel
          intent.setPackage(null);
          try {
            MarketUtils.startActivitySafe(context, intent);
            result = true;
            AppHelper.logInfo("好评3启动");
          } catch (Exception e1) {
            // All three steps failed, so result stays false and a dialog is shown.
            e1.printStackTrace();
            // 提示无可用应用市场
            AppHelper.showMessageDialog(context, context.getString(R.string.hint),
                context.getString(R.string.no_market_hint));
          }
        }
      } else {
        // With no pinned channel there is no further step after the unpinned intent fails.
        e.printStackTrace();
        AppHelper.showMessageDialog(context, context.getString(R.string.hint),
            context.getString(R.string.no_market_hint));
      }
    }

    return result;
  }

  /**
   * 一键跳转应用市场
   */
  public static boolean jumpToMarketFromActivity(Activity activity) {
    final int REQUEST_CODE = 119;
    Activity act = activity;
    // The details link uses the application's own package name, so this always rates the current
    // app.
    final Context context = AppHelper.getApplication();
    // A null activity falls back to the top activity; with neither, nothing starts and false is
    // returned.
    if (act == null) {
      act = AppHelper.getTopActivity();
    }

    if (act == null) {
      return false;
    }

    boolean result = false;
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));

    boolean needFallback = true;
    String pubChannelApp = CommonUtil.getChannelName();
    // Same pinning rule as jumpToMarketWithFlag, but the install check goes through FileUtils with
    // the activity.
    if (pubChannelApp != null && FileUtils.getInstance().isAppInstalled(act, pubChannelApp)) {
      intent.setPackage(pubChannelApp);
      needFallback = true;
    } else {
      needFallback = false;
    }

    try {
      // start
      MarketUtils.startActivityForResultSafe(act, intent, REQUEST_CODE);
      result = true;
      COMLogger.logSdkDebug("好评1启动");
    } catch (Exception e) {
      // 原渠道跳转失败
      if (needFallback) {
        try {
          // 直接启动渠道市场应用的启动页
          PackageManager pm = act.getPackageManager();
          // getPackageInfo throws NameNotFoundException if the store is gone, and
          // iterator().next() throws NoSuchElementException when it has no launcher activity; both
          // reach the catch with needFallback still true.
          PackageInfo pinfo = pm.getPackageInfo(pubChannelApp,
              0);
          Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
          resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
          resolveIntent.setPackage(pinfo.packageName);

          List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(
              resolveIntent, 0);

          ResolveInfo resolveinfo = resolveinfoList.iterator().next();
          if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            // Explicit MAIN/LAUNCHER intent for the store's first launcher activity, started with
            // the same request code so handleActivityResult still sees 119.
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);
            intent1.setComponent(cn);

            MarketUtils.startActivityForResultSafe(act, intent1, REQUEST_CODE);
            result = true;
            COMLogger.logSdkDebug("好评2启动");

            // Cleared only after the launcher start succeeds, which skips the unpinned retry
            // below.
            needFallback = false;
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }

        // other channel
        if (needFallback) {
          intent.setPackage(null);
          try {
            MarketUtils.startActivityForResultSafe(act, intent, REQUEST_CODE);
            result = true;
            COMLogger.logSdkDebug("好评3启动");
          } catch (Exception e1) {
            // Nothing could be started, so result stays false and a toast hint is shown.
            e1.printStackTrace();
            // 提示无可用应用市场
            ToastHelper.getInstance().show(context,
                context.getString(R.string.no_market_hint), true);
          }
        }
      } else {
        e.printStackTrace();
        // 提示无可用应用市场
        ToastHelper.getInstance().show(context,
            context.getString(R.string.no_market_hint), true);
      }
    }

    return result;
  }

  public static void openFeedbackPage(Context context) {
    FeedbackHelper.show(context);
  }

  public static boolean jumpToMarketByChannel(Context context, String appPkgName,
      String pubChannelApp) {
    // fromDefault false skips the error report and the EMUI feedback path.
    return jumpToMarketWithFlag(context, appPkgName, pubChannelApp, false);
  }

  public static boolean jumpToDefaultMarket(Context context) {
    // Rates the current app in its channel store, with fromDefault true.
    return jumpToMarketWithFlag(context, AppHelper.getPackageName(context),
        CommonUtil.getChannelName(), true);
  }

  /**
   * 记录调用后以 startActivityForResult 启动，intent 为空时不启动
   */
  public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
    // The log line comes before the null check, so it is written even when nothing starts;
    // exceptions from startActivityForResult are not caught here and reach the caller's fallback
    // logic.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * 记录调用后以 startActivity 启动，intent 为空时不启动
   */
  public static void startActivitySafe(Context context, Intent intent) {
    // Same for startActivity: ActivityNotFoundException propagates to jumpToMarketWithFlag, which
    // relies on it to choose a fallback.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

}
