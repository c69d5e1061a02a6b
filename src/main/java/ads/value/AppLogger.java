/*
 * Static wrappers send messages to COMLogger under fixed tags, one per area, so output for ads,
 * bidding, individual ad networks, timers and config can be filtered apart. Errors use the tag DAU
 * through two different COMLogger calls, and every debug variant goes through logTaggedDebug.
 */
package ads.value;

import app.util.COMLogger;

public class AppLogger {

	private static final String TAG = "DAU";
	private static final String DEBUGTAG = "DAU-DEBUG";
	private static final String DEBUGADS = "ADSIMP-DEBUG"; //广告平台debug

	private static final String DEBUGBIDDING = "BIDDING-DEBUG"; //竞价debug


	private static final String DEBUGADMOB = "ADMOB-DEBUG"; //广告平台debug

	private static final String DEBUGMAX = "MAX-DEBUG"; //广告max debug

	private static final String DETIMERBUGTAG = "ADS-TIMER"; //广告内部timer

	private static final String CONFIGTAG = "DAU-CONFIG"; //配置参数获取

	public static void noRemoveLogE(String msg) {
		COMLogger.logError(TAG, msg);

	}
	public static void LogE(String msg) {
		COMLogger.logErrorTagged(TAG,msg);

	}

	public static void LogD(String msg) {
		// Plain debug messages share the DAU-DEBUG tag with LogDByDebug.
		LogDByDebug(msg);
	}



	public static void LogDByDebug(String msg) {

		COMLogger.logTaggedDebug(DEBUGTAG,msg);
	}

	public static void LogDByAdsDebug(String msg) {

		COMLogger.logTaggedDebug(DEBUGADS,msg);
	}

	public static void LogDByBiddingDebug(String msg) {

		COMLogger.logTaggedDebug(DEBUGBIDDING,msg);
	}

	public static void LogDByAdMobDebug(String msg){
		COMLogger.logTaggedDebug(DEBUGADMOB,msg);
	}

	public static void LogDByMaxDebug(String msg){
		COMLogger.logTaggedDebug(DEBUGMAX,msg);
	}

	public static void LogDByTimerDebug(String msg) {

		COMLogger.logTaggedDebug(DETIMERBUGTAG,msg);
	}
	/**
	 * 获取配置值打印
	 */
	public static void LogDForConfig(String msg) {

		COMLogger.logTaggedDebug(CONFIGTAG,msg);
	}

}
