/*
 * Wraps android.util.Log so that most methods print only when logging is switched on, which
 * initialize decides once from a chain of checks. Level codes 0, 1 and 2 map to debug, error and
 * info; any other code is dropped, and so is a null tag or message. logSdkUnconditional and
 * logUnconditionalDebug bypass the switch.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;

/**
 * log optimization class
 */
public class COMLogger {

	/**
	 * False until initialize runs, so earlier messages print only if AppHelper.isFlagSet() is
	 * true.
	 */
	public static boolean showLog;
	public static String testModelPath;


	private static void logWithLevel(String tag, String message, int logType) {
		if (tag == null || message == null) {
			return;
		}
		if (showLog || AppHelper.isFlagSet()) {
			logUnconditional(tag, message, logType);
		}
	}

	private static void logUnconditional(String tag, String message, int logType) {
		if (tag == null || message == null) {
			return;
		}
		switch (logType) {
			case 0:
				Log.d(tag, message);
				break;
			case 1:
				Log.e(tag, message);
				break;
			case 2:
				Log.i(tag, message);
				break;
			default:
				break;
		}
	}

	public static boolean isShowLog() {
		return showLog;
	}

	public static void initialize(Context context) {
		showLog = computeShowLog(context);
	}

	
	private static boolean computeShowLog(Context context) {
		// The checks run in order and stop at the first that enables logging: the pay flag, a
		// stored apptool_log preference equal to "true", on API 21 or 22 an AppLocation setting of
		// 1 with USB debugging on, and finally a marker file.
		if (AppChannels.payEnabled) {
			return true;
		}

		String flag = PreferenceStore.getInstance().getString(context, "apptool_log", "");
		if ("true".equals(flag)) {
			return true;
		}

		if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
			boolean bVal = ConstantReader.getAdsInt("AppLocation", 0) == 1 && Settings.Secure.getInt(
					context.getContentResolver(), "adb_enabled", 0) > 0;
			if (bVal) {
				return true;
			}
		}
		
		// 存在测试模式标记文件时开启日志
		String baseApkFullName = CommonUtil.getAppKey(AppChannels.appType.name, context);
		// Assigned only when every earlier check has failed, so testModelPath stays null
		// otherwise.
		testModelPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS"
				+ File.separator + baseApkFullName + "_CommonTestModel";
		return new File(testModelPath).exists();
	}

	public static void logSdkDebug(String msg) {
		logTaggedDebug("COM-SDK_DEV", msg);
	}
	
	public static void logSdkUnconditional(String msg) {
		logUnconditionalDebug("COM-SDK", msg);
	}
	
	public static void logDeveloperDebug(String msg) {
		logWithLevel("COM-SDK_DEV", msg,0);
	}

	public static void logDeveloperError(String msg) {
		logWithLevel("COM-SDK_DEV", msg,1);
	}

	public static void logSdkError(String msg) {
		logErrorTagged("COM-SDK_DEV", msg);
	}

	public static void logDebug(String tag, String msg) {
		logWithLevel(tag, msg,0);
	}
	
	public static void logTaggedDebug(String tag, String msg) {
		logWithLevel(tag, msg, 0);
	}
	
	public static void logUnconditionalDebug(String tag, String msg) {
		logUnconditional(tag, msg, 0);
	}
	
	public static void logErrorWithException(String tag, String msg, Throwable throwable) {
		// The throwable's message is appended with no separator; throwable must not be null, or
		// this throws NullPointerException before the logging switch is checked.
		logWithLevel(tag, msg + throwable.getMessage(), 1);
	}
	
	public static void logErrorTagged(String tag, String msg) {
		logWithLevel(tag, msg, 1);
	}

	public static void logError(String tag, String msg) {
		logWithLevel(tag, msg, 1);
	}
	
	public static void logInfo(String tag, String msg) {
		logWithLevel(tag, msg, 2);
	}

}
