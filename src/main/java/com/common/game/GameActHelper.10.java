package com.common.game;

import bridge.GameCallbackBridge;
import bridge.SoundEffectManager;
import cloud.CloudArchiveApi;
import app.context.AppHelper;
import app.context.ConstantReader;
import login.LoginListener;
import app.onlineconfig.OnlineConfigManager;
import permission.NotificationPermissionHelper;
import permission.PermissionUtil;
import platform.LoginApi;
import platform.QrCodeHelper;
import platform.ShareHelper;
import app.util.COMLogger;
import app.util.PriceFormatter;
import app.util.ToastHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginHelper;
import com.common.common.utils.MarketUtils;
import com.safedk.android.utils.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 游戏用户相关接口，静态方法
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {
	public static final String TAG = "COM-" + GameActHelper.class.getName();

	private enum DeviceType {
		UUID,
		MAC,
		IDFA,
		ANDROIDID,
		IMEI,
		IMSI
	}

	/**
	 * 对应用Id列表
	 *
	 */
	private enum AppID {
		Sina,
		Wechat,
		QQ,
		QQZone,
		Facebook,
		Twitter
	}

	public static void updateGlViewSize(Activity activity) {
		Resource resourceHolder = null;
		Resources resource = activity.getResources();
		int resourceId = resource.getIdentifier("navigation_bar_height","dimen", "android");
		int nHasBottom = resource.getDimensionPixelSize(resourceId);
		UserApp.LogD(TAG, "navigation bar height:" + nHasBottom);

		Point point = new Point();
		Point point_0 = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		int outWidth = point.x;
		int outHeight = point.y;
		int inWidth = outWidth;
		int inHeight = outHeight;

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getRealSize(point_0);
			inWidth = point_0.x;
			inHeight = point_0.y;
		}

		if (inWidth == outWidth && outHeight + nHasBottom >= inHeight) { // 底部导航栏没露到
			outHeight = inHeight;
		}

		UserApp.LogD(TAG, "updateGlViewSize width" + outWidth + "height" + outHeight);
		GameCallbackBridge.setGlViewSize(outWidth, outHeight);
	}

	public static void uploadCloudArchive(String archive_type, String archive_text) {
		COMLogger.logTaggedDebug(TAG, "uploadCloudArchive---key :" + archive_type);
		CloudArchiveApi.uploadArchive(archive_type, archive_text, new CloudArchiveApi.UploadCallback() {
			@Override
			public void onUploadResult(int resultCode, String message, String archive_type) { GameCallbackBridge.onCloudUploadResult(resultCode, message, archive_type); }
		});
	}

	public static boolean interstitialIsReadyStatic(String interName) {
		COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic game = " + interName);
		return isInterstitialReadyStatic(interName, "0");
	}

	public static void showInterstitialStatic(String interName) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName);
		showInterstitialStatic(interName, "", "0");
	}

	public static boolean showInterstitialResult(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialResult game = " + interName + ", interName = " + inter_id);
		return showInterstitialResult(interName, inter_id, "0");
	}

	public static int playEffect(String effectName, boolean once, float gain, float ratio, float harmonicity) {
		COMLogger.logTaggedDebug(TAG, "playEffect");
		return sC2dSound.play(effectName, once, gain, ratio, harmonicity);
	}

	public static boolean isInterstitialReadyStatic(String interName, String inter_id) {
		UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + interName + ",type:" + inter_id);
		return AdsManagerHelper.getInstance().interstitialIsReady(interName, inter_id);
	}

	public static boolean interstitialIsReadyStatic(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic game = " + interName + ", type = " + inter_id);
		return isInterstitialReadyStatic(interName, inter_id);
	}

	public static void showInterstitialStatic(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName + ", interName = " + inter_id);
		showInterstitialStatic(interName, inter_id, "0");
	}

	public static boolean showInterstitialResult(String interName, String inter_id, String type) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialResult game = " + interName + ", interName = " + inter_id + ", type = " + type);
		return AdsManagerHelper.getInstance().showInterstitialResult(interName, inter_id, type);
	}

	public static void showInterstitialStatic(String interName, String inter_id, String type) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName + ", interName = " + inter_id + ", type = " + type);
		AdsManagerHelper.getInstance().showInterstitial(interName, inter_id, type);
	}

	public static void showBannerStatic(int pos, boolean alignBottom) {
		COMLogger.logTaggedDebug(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + alignBottom);
		AdsManagerHelper.getInstance().showBanner(pos, alignBottom);
	}

	public static void trackVideoStatic(int watchVideoType, String adTitle) {
		COMLogger.logTaggedDebug(TAG, "trackVideoStatic type = " + watchVideoType + ", game = " + adTitle);
		AdsManagerHelper.getInstance().trackVideo(watchVideoType, adTitle);
	}

	public static void loginComStatic(int account_id, LoginListener loginListener) {
		COMLogger.logTaggedDebug(TAG, "loginComStatic");
		Context context = AppHelper.getInstance().getContext();
		loginComStatic((Activity)context, account_id, loginListener);
	}

	public static void loginComStatic(final Activity activity, final int account_id, LoginListener loginListener) {
		COMLogger.logTaggedDebug(TAG, "loginComStatic");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String currentType = String.valueOf(LoginHelper.getLoginType(activity));

				LoginListener loginListener1 = new LoginListener() {
					@Override
					public void onLoginFailure(int code, String msg) {
						UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
						GameCallbackBridge.onLoginFailed(0, msg);
					}
				};

				if(TextUtils.equals("2", currentType)) {
					LoginApi.loginDefault(loginListener1);
				}
				else{
					LoginApi.loginWithType(account_id, currentType, loginListener1);
				}
			}
		});
	}

	public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int iBannerTopY) {
		COMLogger.logTaggedDebug(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY);
		AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
	}

	public static void buyProductStatic(String productID, String orderID) {
		COMLogger.logTaggedDebug(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);
		PayManagerTemplate.buyProductStatic(productID, orderID);
	}

	public static void createQRcodeAsyncStatic(final String str_qr, final int w, final int h, final int whiteSpace) {
		COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic");
		UserApp.curApp().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String path = QrCodeHelper.createQrCode(str_qr, w, whiteSpace);
				COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic...>" + path);
				GameCallbackBridge.onQrCodeCreated(path);
			}
		});
	}

	public static String createQRcodeSyncStatic(final String str_qr, final int w, final int h, final int whiteSpace) {
		COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic");

		String path = QrCodeHelper.createQrCode(str_qr, w, whiteSpace);
		COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic...>" + path);

		return path;
	}

	public static String getDeviceId(boolean bIgnorerandom) {
		COMLogger.logTaggedDebug(TAG, "getDeviceId checkDev = " + bIgnorerandom);
		return UserApp.getDeviceId(bIgnorerandom);
	}

	public static String getVersionName(Context context) {
		COMLogger.logTaggedDebug(TAG, "getVersionName");
		return UserApp.getVersionName(context);
	}

	public static String getOnlineConfigParams(String key, int defaultValue) {
		COMLogger.logTaggedDebug(TAG, "getOnlineConfigParams param = " + key + ", platform = " + defaultValue);
		OnlineConfigManager.getInstance().triggerCallback(key);
		return BaseHelper.getOnlineConfigParams(key, defaultValue);
	}

	public static boolean gotoAppStore(String market, String packageName) {
		COMLogger.logTaggedDebug(TAG, "gotoAppStore");
		try{
			return MarketUtils.jumpToMarketByChannel(AppHelper.getInstance().getContext(), market, packageName);
		}
		catch(Exception e){
			Context curAct = AppHelper.getInstance().getContext();
			UserApp.showToastInThread(curAct, curAct.getString(R.string.no_market_hint), false);
		}
		return false;
	}

	public static void onEvent(String event_id) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id);
		BaseHelper.onEvent(event_id);
	}

	public static void onEvent(String event_id, String label) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id + ",label = " + label);
		BaseHelper.onEvent(event_id, label);
	}

	public static void onEvent(String event_id, int n) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id + ",n = " + n);
		BaseHelper.onEvent(event_id, n);
	}

	public static void onEventDuration(String event_id, String label, int ms) {
		COMLogger.logTaggedDebug(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + ms);
		BaseHelper.onEventDuration(event_id, label, ms);
	}

	public static void onEventOnlyOnce(String event_id, String label, int n) {
		COMLogger.logTaggedDebug(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label + ",n = " + n);
		BaseHelper.onEventOnlyOnce(event_id, label, n);
	}

	public static void onNewEvent(String event_id, String jsonProperties) {
		COMLogger.logTaggedDebug(TAG, "onNewEvent event_id = " + event_id + ",jsonProperties = " + jsonProperties);
		BaseHelper.onNewEvent(event_id, jsonProperties);
	}

	public static void onNewEventOnlyOnce(String event_id, String jsonProperties) {
		COMLogger.logTaggedDebug(TAG, "onNewEventOnlyOnce event_id = " + event_id + ",jsonProperties = " + jsonProperties);
		BaseHelper.onNewEventOnlyOnce(event_id, jsonProperties);
	}

	public static void openUrl(String url) {
		COMLogger.logTaggedDebug(TAG, "openUrl:" + url);
		try {
			Activity activity = (Activity) AppHelper.getInstance().getContext();
			activity.runOnUiThread(() -> openUrlOnUiThread(activity, url));
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
			e.printStackTrace();
		}
	}

	public static void setGlobeIntent(String value) {
		UserApp.LogD(TAG, "setGlobeIntent---value:" + value);
		BaseHelper.setGlobeIntent(value);
	}

	public static void requestNoticificationPermission(Activity activity) {
		boolean enableOnline = false;
		int enabledLocal = ConstantReader.getBoolean("enableNotiPermissionReq", false) ? 1 : 0;
		if (PriceFormatter.parseIntParam(BaseHelper.getOnlineConfigParams("enable_notify_permission_request"), enabledLocal) == 1) {
			enableOnline = true;
		}
		COMLogger.logTaggedDebug(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0) + ", enableOnline = " + enableOnline);
		if (enableOnline) {
			NotificationPermissionHelper.request(activity);
		}
	}

	/** 请求评论的次数 */
	private int m_ReputationReqTimes = -1;
	/** 显示提示框的次数 */
	private int m_ReputationShowTimes = -1;
	/** 推荐显示日期的时间 */
	private long m_ReputationShowTime = -1;

	/** 推荐评论 Dialog */
	private Dialog qDialog = null;

	public boolean checkShowComment(int defaulthintreputationtimes, int maxreputationtimes) {
		COMLogger.logTaggedDebug(TAG, "checkShowComment");
		String param = BaseHelper.getOnlineConfigParams("commenttimes");
		int commentTimes = PriceFormatter.parseIntParam(param, defaulthintreputationtimes);
		if (m_ReputationReqTimes < 0) {
			String strReqTimes = UserApp.getSharePrefParamValue(theAct, "reputation_req_times", "0");
			m_ReputationReqTimes = Integer.parseInt(strReqTimes);
		}

		m_ReputationReqTimes++;
		UserApp.setSharePrefParamValue(theAct, "reputation_req_times", PriceFormatter.toDisplayString(m_ReputationReqTimes));
		if (m_ReputationReqTimes >= commentTimes) {
			if (m_ReputationShowTimes < 0) {
				String strReqShowTimes = UserApp.getSharePrefParamValue(theAct, "reputation_times", "0");
				m_ReputationShowTimes = Integer.parseInt(strReqShowTimes);
			}

			if (m_ReputationShowTimes >= maxreputationtimes) {
				return false;
			}

			if (m_ReputationShowTime < 0) {
				String strReqShowTime = UserApp.getSharePrefParamValue(theAct, "reputation_time", "0");
				m_ReputationShowTime = Long.parseLong(strReqShowTime);
			}

			long currTime = new Date().getTime();
			// 距上次显示已超过一天
			if (currTime > m_ReputationShowTime + 24*3600*1000) {

				if (qDialog == null) {
					LinearLayout dialog_ll = new LinearLayout(theAct);
					LayoutParams dialog_pa = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					dialog_ll.setOrientation(1);
					dialog_ll.setGravity(1);
					dialog_ll.setBackgroundColor(Color.WHITE);
					dialog_ll.setLayoutParams(dialog_pa);

					ImageView reputationTextView = new ImageView(theAct);
					LayoutParams  txtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					txtPa.setMargins(0, 0, 0, 0);
					reputationTextView.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_txt_zh.png"));
					dialog_ll.addView(reputationTextView, txtPa);

					Button cancel_btn = new Button(theAct);
					LayoutParams  cancelBtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					cancelBtPa.setMargins(0, 0, 0, 0);

					cancel_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qDialog.dismiss();
						}
					});
					cancel_btn.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_no_zh.png"));
					dialog_ll.addView(cancel_btn, cancelBtPa);

					Button yes_btn = new Button(theAct);
					LayoutParams  yesBtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					yesBtPa.setMargins(0, 0, 0, 0);

					yes_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qDialog.dismiss();
							if (BaseHelper.showComment(theAct)) {
								GameCallbackBridge.notifyCommentDone();
							}
						}
					});
					yes_btn.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_yes_zh.png"));
					dialog_ll.addView(yes_btn, yesBtPa);

					AlertDialog.Builder builder = new AlertDialog.Builder(theAct);
					builder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
					qDialog = builder.create();
					qDialog.show();
					qDialog.setContentView(dialog_ll);
				}
				qDialog.show();

				m_ReputationShowTime = currTime;
				UserApp.setSharePrefParamValue(theAct, "reputation_time",
						PriceFormatter.toDisplayString(m_ReputationShowTime));

				// 如果进入过评论，那么就统计次数
				String doneCommentStatus = UserApp.getSharePrefParamValue(theAct, "done_comment", "0");
				if ("1".equals(doneCommentStatus)) {
					m_ReputationShowTimes++;
					UserApp.setSharePrefParamValue(theAct, "reputation_times",
							PriceFormatter.toDisplayString(m_ReputationShowTimes));
				}

				// 重置请求评论次数
				m_ReputationReqTimes = 0;
				UserApp.setSharePrefParamValue(theAct, "reputation_req_times",
						PriceFormatter.toDisplayString(m_ReputationReqTimes));
				return true;
			}
		}
		return false;
	}

	public static int isAllowedUserNotificationStatic() {
		return 0;
	}

	private static SoundEffectManager sC2dSound;

	public static void loginStatic() {

	};

	public static void loginGetUserDataStatic(String accountType, String userexDataList) {
		UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + accountType + ",keyInfo:" + userexDataList);
		serverLoginGetDataStatic(userexDataList);
	}

	public static void createUserNotificationInfoStatic(String title, String text, String repeat_ios, int triggerTimeS_and) {

	};

	public static void cancelUserNotificationInfoStatic() {};

	public static void createBadgeNumberNotificationInfoStatic(String repeat_apple) {

	};

	public static boolean isShowWallPaperStatic() {
		return false;
	};

	public static void goToWallpaperSettingStatic() {

	};

	public static void showAllowedUserNotificationStatic() {

	};

	@Deprecated
	@JavascriptInterface
	public static void gotoPrivacyPolicyForeignStatic() {

	};

	@Deprecated
	@JavascriptInterface
	public static void gotoTermsServiceForeignStatic() {

	};

	@Deprecated
	public static boolean isShowForeignPolicy() {
		return false;
	};

	@JavascriptInterface
	public static void log(String text) {

	};

	@JavascriptInterface
	public static void LogD(String text) {
		UserApp.LogD(TAG, text);
	};

	public static void initShareSDKInApplication(Context app) {

	};

	public static void initShareSDK(MainGameAct context) {

	}

	@JavascriptInterface
	public static void showReputationDialog() {

	};

	public static void shareApp(int share_type_int, String sendTitle, String text, String path, String[] urlList, int needSelfDialog) {
		COMLogger.logTaggedDebug(TAG, "shareApp type = " + share_type_int + ", title = " + sendTitle + ", content = " + text);
		ShareHelper.shareContent(share_type_int, sendTitle, text, path, urlList, needSelfDialog);
	}

	@JavascriptInterface
	public static void showFeedAd() {

	};

	@JavascriptInterface
	public static void removeFeedAd() {

	};

	public static String getClipboardMsg() {
		COMLogger.logTaggedDebug(TAG, "getClipboardMsg");
		final StringBuffer ClipbordStr = new StringBuffer("");
		Thread t = new Thread("GetClipboardMsgThread"){
			@Override
			public void run() {
				Looper.prepare();
				Context curAct = AppHelper.getInstance().getContext();
				String str = getClipboardMsg(curAct);
				ClipbordStr.append(str);
				Looper.loop();
			}
		};
		t.start();

		int nCount = 0;
		/** 等待最多500ms 如果获取到了，就退出 */
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			nCount++;
		}while("".equals(ClipbordStr.toString()) && nCount < 5);
		UserApp.LogD(TAG, "ClipbordStr = "+ClipbordStr.toString());
		return ClipbordStr.toString();
	}

	public static void changeScreenOrientation(int type) {
		COMLogger.logTaggedDebug(TAG, "changeScreenOrientation---type:" + type);
		Integer[] change_orientation = {0, 1, 6} ;
		ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(change_orientation));
		if(!arrayList.contains(type)){
			return;
		}
		COMLogger.logTaggedDebug(TAG, "changeScreenOrientation---type1:" + type);
		Activity act = (Activity) AppHelper.getInstance().getContext();
		changeOrientation(act,type);

	}

	public static void vibrateStatic(long milliseconds , int shakeLevel) {
		COMLogger.logTaggedDebug(TAG, "vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
		if(!vibrateCheck){
			vibrateCheck = true;
			if(!PermissionUtil.hasPermission(AppHelper.getInstance().getContext(), Manifest.permission.VIBRATE)){
				ToastHelper.getInstance().showToast(AppHelper.getInstance().getContext(), "没有震动权限", true);

				return;
			}
		}
		if(vibrator == null){
			vibrator = (Vibrator) UserApp.curApp().getSystemService(Service.VIBRATOR_SERVICE);
		}
		else{
			vibrator.cancel();
		}

		if(shakeLevel == 0){
			if(milliseconds < 20){
				milliseconds = 40;
			}
		}
		else{
			if(milliseconds < 20){
				milliseconds = 40 + shakeLevel * 10;
			}
		}

		if (vibrator.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.build();
				vibrator.vibrate(milliseconds, audioAttributes);
			} else {
				vibrator.vibrate(milliseconds);
			}
		}
	}

	public static void safedkApplicationStartActivity(Application application, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		application.startActivity(intent);
	}

	public static void safedkContextStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static boolean vibrateCheck = false;

	private static Vibrator vibrator = null;
}
