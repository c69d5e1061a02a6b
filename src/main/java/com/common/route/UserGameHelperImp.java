/*
 * Relays the route layer's game callbacks to GameCallbackBridge. Each overridden method logs a
 * debug line tagged with its own name, then passes its arguments unchanged to a static bridge
 * method of matching purpose. Values the bridge returns, such as gold totals, the game ID or a
 * socket reply, go straight back to the caller. Nothing is caught here, so any exception from the
 * bridge reaches the caller. The single instance is created lazily and handed out as its
 * UserGameHelperRoute parent type.
 */
package com.common.route;

import java.util.List;
import java.util.Map;

import bridge.GameCallbackBridge;

import app.util.COMLogger;

public class UserGameHelperImp extends UserGameHelperRoute
{
	/**
	 * Every log call in this class passes only a literal method name, never an argument, so order
	 * numbers, tokens and user data forwarded here do not appear in these debug lines.
	 */
	private static final String TAG = "UserGameHelperImp";

	/**
	 * Written only by getInstance and then kept for the life of the class.
	 */
	private static UserGameHelperImp mUserGameHelperImp;
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call. The
	 * declared return type is the route parent, so callers see only the abstract contract.
	 */
	public static UserGameHelperRoute getInstance()
	{
		if (mUserGameHelperImp == null){
			mUserGameHelperImp = new UserGameHelperImp();
		}
		return mUserGameHelperImp;
	}

	@Override
	public void OnlineIsoCountryCodeCallback(String isoCountryCode){
		COMLogger.logTaggedDebug(TAG, "OnlineIsoCountryCodeCallback");
		GameCallbackBridge.onlineIsoCountryCodeCallback(isoCountryCode);
	}

	@Override
	public void afterComment(){
		COMLogger.logTaggedDebug(TAG, "afterComment");
		GameCallbackBridge.afterComment();
	}

	@Override
	public void afterShareApp(int resultCode){
		COMLogger.logTaggedDebug(TAG, "afterShareApp");
		GameCallbackBridge.afterShareApp(resultCode);
	}

	/**
	 * resultParam is a long sent alongside the int result code, while afterVideoFailed below sends
	 * only a code.
	 */
	@Override
	public void afterVideo(int resultCode, long resultParam){
		COMLogger.logTaggedDebug(TAG, "afterVideo");
		GameCallbackBridge.afterVideo(resultCode, resultParam);
	}

	@Override
	public void afterVideoFailed(int resultCode){
		COMLogger.logTaggedDebug(TAG, "afterVideoFailed");
		GameCallbackBridge.afterVideoFailed(resultCode);
	}

	@Override
	public void backKeyBoard(){
		COMLogger.logTaggedDebug(TAG, "backKeyBoard");
		GameCallbackBridge.backKeyBoard();
	}

	@Override
	public void cameraAlbumPermissionCallback(boolean isAuthorized){
		COMLogger.logTaggedDebug(TAG, "cameraAlbumPermissionCallback");
		GameCallbackBridge.cameraAlbumPermissionCallback(isAuthorized);
	}

	/**
	 * This callback and getCancelAccountStatusCallback share the same three-argument shape, but
	 * each forwards to its own bridge method.
	 */
	@Override
	public void cancelAccountCallback(int resultCode ,int cancelStatus,String cancelAccountInfo){
		COMLogger.logTaggedDebug(TAG, "cancelAccountCallback");
		GameCallbackBridge.cancelAccountCallback(resultCode,cancelStatus,cancelAccountInfo);
	}
	
	@Override
	public void certificationCallback(int resultCode){
		COMLogger.logTaggedDebug(TAG, "certificationCallback");
		GameCallbackBridge.certificationCallback(resultCode);
	}

	/**
	 * Synchronized on the single instance, so concurrent gold changes made through this helper
	 * reach the bridge one at a time. The returned int is whatever the bridge reports. No other
	 * method here takes this lock.
	 */
	@Override
	public synchronized int changeUserGold(int delta){
		COMLogger.logTaggedDebug(TAG, "changeUserGold");
		return GameCallbackBridge.changeUserGold(delta);
	}

	@Override
	public void checkCertificationedCallback(int isCertificationed){
		COMLogger.logTaggedDebug(TAG, "checkCertificationedCallback");
		GameCallbackBridge.checkCertificationedCallback(isCertificationed);
	}

	@Override
	public void closedOfferWallAdsPageCallback(String offerWallExtraParam){
		COMLogger.logTaggedDebug(TAG, "closedOfferWallAdsPageCallback");
		GameCallbackBridge.closedOfferWallAdsPageCallback(offerWallExtraParam);
	}

	@Override
	public void copy2SystemDCIMCallback(int resultCode){
		COMLogger.logTaggedDebug(TAG, "copy2SystemDCIMCallback");
		GameCallbackBridge.copy2SystemDCIMCallback(resultCode);
	}

	@Override
	public void createQRcodeCallback(String path){
		COMLogger.logTaggedDebug(TAG, "createQRcodeCallback");
		GameCallbackBridge.createQRcodeCallback(path);
	}

	/**
	 * resultCode is a String here, unlike the int codes used by most other callbacks in this
	 * class.
	 */
	@Override
	public void exchangeCodeConfirmCallback(String resultCode, String message){
		COMLogger.logTaggedDebug(TAG, "exchangeCodeConfirmCallback");
		GameCallbackBridge.exchangeCodeConfirmCallback(resultCode,message);
	}

	@Override
	public void exchangeCodeVerifyCallback(String resultCode, String message){
		COMLogger.logTaggedDebug(TAG, "exchangeCodeVerifyCallback");
		GameCallbackBridge.exchangeCodeVerifyCallback(resultCode,message);
	}

	@Override
	public void feedbackOverCallback(String feedbackUrl){
		COMLogger.logTaggedDebug(TAG, "feedbackOverCallback");
		GameCallbackBridge.feedbackOverCallback(feedbackUrl);
	}

	@Override
	public void gameLogUploadSusCallback(){
		COMLogger.logTaggedDebug(TAG, "gameLogUploadSusCallback");
		GameCallbackBridge.gameLogUploadSusCallback();
	}

	@Override
	public void gameServiceGetUserInfoCallback (int resultCode, String userInfoJson){
		COMLogger.logTaggedDebug(TAG, "gameServiceGetUserInfoCallback");
		GameCallbackBridge.gameServiceGetUserInfoCallback(resultCode, userInfoJson);
	}

	/**
	 * Returns the bridge's string reply directly. serverVersion is a short, so a caller holding an
	 * int must narrow it before calling.
	 */
	@Override
	public String gameSocket(String gameName, String serverAddress, short serverVersion){
		COMLogger.logTaggedDebug(TAG, "gameSocket");
		return GameCallbackBridge.gameSocket(gameName, serverAddress, serverVersion);
	}

	@Override
	public void getCancelAccountStatusCallback(int resultCode ,int cancelStatus,String cancelAccountInfo){
		COMLogger.logTaggedDebug(TAG, "getCancelAccountStatusCallback");
		GameCallbackBridge.getCancelAccountStatusCallback(resultCode,cancelStatus,cancelAccountInfo);
	}
	
	/**
	 * The same list object is handed on; this class makes no copy of the list or its maps.
	 */
	@Override
	public void getFailedOrdersByPlatCallback(List<Map<String,String>> failedList){
		COMLogger.logTaggedDebug(TAG, "getFailedOrdersByPlatCallback");
		GameCallbackBridge.getFailedOrdersByPlatCallback(failedList);
	}

	@Override
	public void getFixOrdersByPlatCallback(List<Map<String,String>> fixPlat){
		COMLogger.logTaggedDebug(TAG, "getFixOrdersByPlatCallback");
		GameCallbackBridge.getFixOrdersByPlatCallback(fixPlat);
	}

	/**
	 * Asks the bridge on every call and caches nothing, so each call also writes a debug line.
	 */
	@Override
	public int getGameID(){
		COMLogger.logTaggedDebug(TAG, "getGameID");
		return GameCallbackBridge.getGameID();
	}

	@Override
	public void getSubscriptionResultCallBack(String productId, int status,String dataJson){
		COMLogger.logTaggedDebug(TAG, "getSubscriptionResultCallBack");
		GameCallbackBridge.getSubscriptionResultCallBack(productId, status, dataJson);
	}

	/**
	 * Reads the total through the bridge without the lock that changeUserGold holds, so a read may
	 * run alongside a change.
	 */
	@Override
	public int getTotalUserGold(){
		COMLogger.logTaggedDebug(TAG, "getTotalUserGold");
		return GameCallbackBridge.getTotalUserGold();
	}

	@Override
	public void hongbaoExchangeScoreCallback(int resultCode, String resultInfo) {
		COMLogger.logTaggedDebug(TAG, "hongbaoExchangeScoreCallback");
		GameCallbackBridge.hongbaoExchangeScoreCallback(resultCode, resultInfo);
	}

	@Override
	public void hongbaoGetUserRuleCallback(int resultCode, String resultInfo) {
		COMLogger.logTaggedDebug(TAG, "hongbaoGetUserRuleCallback");
		GameCallbackBridge.hongbaoGetUserRuleCallback(resultCode, resultInfo);
	}

	@Override
	public void hongbaoGetUserScoreCallback(int resultCode, String resultInfo) {
		COMLogger.logTaggedDebug(TAG, "hongbaoGetUserScoreCallback");
		GameCallbackBridge.hongbaoGetUserScoreCallback(resultCode, resultInfo);
	}

	@Override
	public void hongbaoLoginCallback(int resultCode, String resultInfo) {
		COMLogger.logTaggedDebug(TAG, "hongbaoLoginCallback");
		GameCallbackBridge.hongbaoLoginCallback(resultCode, resultInfo);
		
	}

	@Override
	public void hongbaoThirdUserLoginCallback(int resultCode, String resultInfo) {
		COMLogger.logTaggedDebug(TAG, "hongbaoThirdUserLoginCallback");
		GameCallbackBridge.hongbaoThirdUserLoginCallback(resultCode, resultInfo);
	}

	@Override
	public void imagePickCallback(String upImagePath){
		COMLogger.logTaggedDebug(TAG, "imagePickCallback");
		GameCallbackBridge.imagePickCallback(upImagePath);
	}

	/**
	 * Returns the bridge's answer as is; no fallback value is supplied here.
	 */
	@Override
	public boolean isInstallVersion(){
		COMLogger.logTaggedDebug(TAG, "isInstallVersion");
		return GameCallbackBridge.isInstallVersion();
	}

	/**
	 * Unlike the other result callbacks, this one hands the bridge's int result back to its
	 * caller.
	 */
	@Override
	public int launcherMiniGameCallback(int resultCode, String resultInfo){
		COMLogger.logTaggedDebug(TAG, "launcherMiniGameCallback");
		return GameCallbackBridge.launcherMiniGameCallback(resultCode, resultInfo);
	}

	/**
	 * Arguments keep their order to the bridge: country, province, city, county, then latitude and
	 * longitude as doubles.
	 */
	@Override
	public void locationCallback(int resultCode, String country,String Province,String city,String County,double Latitude,double Longitude){
		COMLogger.logTaggedDebug(TAG, "locationCallback");
		GameCallbackBridge.locationCallback(resultCode,country,Province,city,County,Latitude,Longitude);
	}

	@Override
	public void loginAppServerCallback(int resultCode, String appUserInfo){
		COMLogger.logTaggedDebug(TAG, "loginAppServerCallback");
		GameCallbackBridge.loginAppServerCallback(resultCode, appUserInfo);
	}

	@Override
	public void loginCallback(int resultCode, String userInfo){
		COMLogger.logTaggedDebug(TAG, "loginCallback");
		GameCallbackBridge.loginCallback(resultCode, userInfo);
	}


	/**
	 * The three-argument form goes to the bridge's plain loginGetUserDataCallback; the
	 * four-argument overload at the end of the class routes elsewhere.
	 */
	@Override
	public void loginGetUserDataCallback(int resultCode, String uuid,
			String userData){
		COMLogger.logTaggedDebug(TAG, "loginGetUserDataCallback");
		GameCallbackBridge.loginGetUserDataCallback(resultCode, uuid, userData);
	}

	@Override
	public void loginGetUserInfoCallback(String userInfo){
		COMLogger.logTaggedDebug(TAG, "loginGetUserInfoCallback");
		GameCallbackBridge.loginGetUserInfoCallback(userInfo);

	}

	@Override
	public void loginUploadUserDataCallback(int resultCode, String uuid){
		COMLogger.logTaggedDebug(TAG, "loginUploadUserDataCallback");
		GameCallbackBridge.loginUploadUserDataCallback(resultCode, uuid);

	}

	@Override
	public void needCertificationCallback(int needCertificationStatus){
		COMLogger.logTaggedDebug(TAG, "needCertificationCallback");
		GameCallbackBridge.needCertificationCallback(needCertificationStatus);

	}

	@Override
	public void notifyScreenSizeChanged(int left, int top){
		COMLogger.logTaggedDebug(TAG, "notifyScreenSizeChanged");
		GameCallbackBridge.notifyScreenSizeChanged(left, top);
	}

	@Override
	public void offerWallAdsRewardCallback(String offerWallExtraParam, int gold){
		COMLogger.logTaggedDebug(TAG, "offerWallAdsRewardCallback");
		GameCallbackBridge.offerWallAdsRewardCallback(offerWallExtraParam, gold);
	}

	/**
	 * Lifecycle notices carry no data. Each one reaches the bridge as reported, and repeated
	 * notices are not filtered here.
	 */
	@Override
	public void onAppEnterBackground(){
		COMLogger.logTaggedDebug(TAG, "onAppEnterBackground");
		GameCallbackBridge.onAppEnterBackground();
	}

	@Override
	public void onAppEnterForeground(){
		COMLogger.logTaggedDebug(TAG, "onAppEnterForeground");
		GameCallbackBridge.onAppEnterForeground();
	}

	/**
	 * payPrice arrives as a String while amount is an int; both reach the bridge unconverted.
	 */
	@Override
	public void payFailedCallback(String commodity, int amount, String payPrice){
		COMLogger.logTaggedDebug(TAG, "payFailedCallback");
		GameCallbackBridge.payFailedCallback(commodity, amount, payPrice);
	}

	/**
	 * payResult and userOrderId are forwarded in that order. Both are Strings, so a call site that
	 * swaps them still compiles.
	 */
	@Override
	public void platSucceedCallback(String payResult, String userOrderId){
		COMLogger.logTaggedDebug(TAG, "platSucceedCallback");
		GameCallbackBridge.platSucceedCallback(payResult, userOrderId);
	}

	@Override
	public void ranklistAddRankDataCallback(int resultCode, String resultInfo){
		COMLogger.logTaggedDebug(TAG, "ranklistAddRankDataCallback");
		GameCallbackBridge.ranklistAddRankDataCallback(resultCode, resultInfo);
	}

	@Override
	public void ranklistQueryRankCallback(int resultCode, String resultInfo){
		COMLogger.logTaggedDebug(TAG, "ranklistQueryRankCallback");
		GameCallbackBridge.ranklistQueryRankCallback(resultCode, resultInfo);
	}

	@Override
	public void ranklistQueryRankListCallback(int resultCode, String resultInfo){
		COMLogger.logTaggedDebug(TAG, "ranklistQueryRankListCallback");
		GameCallbackBridge.ranklistQueryRankListCallback(resultCode, resultInfo);
	}

	@Override
	public void ranklistQueryUserRankListCallback(int resultCode, String resultInfo){
		COMLogger.logTaggedDebug(TAG, "ranklistQueryUserRankListCallback");
		GameCallbackBridge.ranklistQueryUserRankListCallback(resultCode, resultInfo);
	}

	@Override
	public void requestGameOverBigAdsCallback(int result){
		COMLogger.logTaggedDebug(TAG, "requestGameOverBigAdsCallback");
		GameCallbackBridge.requestGameOverBigAdsCallback(result);
	}

	@Override
	public void setVideoButtonStatus(int status){
		COMLogger.logTaggedDebug(TAG, "setVideoButtonStatus");
		GameCallbackBridge.setVideoButtonStatus(status);
	}

	@Override
	public void setWallpaperForResult(boolean success){
		COMLogger.logTaggedDebug(TAG, "setWallpaperForResult");
		GameCallbackBridge.setWallpaperForResult(success);
	}

	/**
	 * isEUArea is passed as an int, not a boolean, and is forwarded without any range check.
	 */
	@Override
	public void showGDPRInAppCallback(int resultCode, int isEUArea, String userInfoJson){
		COMLogger.logTaggedDebug(TAG, "showGDPRInAppCallback");
		GameCallbackBridge.showGDPRInAppCallback(resultCode, isEUArea, userInfoJson);
	}

	@Override
	public void showInterstitialCloseCallback(){
		COMLogger.logTaggedDebug(TAG, "showInterstitialCloseCallback");
		GameCallbackBridge.showInterstitialCloseCallback();
	}

	@Override
	public void showInterstitialResultCallback(int result){
		COMLogger.logTaggedDebug(TAG, "showInterstitialResultCallback");
		GameCallbackBridge.showInterstitialResultCallback(result);
	}

	@Override
	public void showPhotoCameraAuthorizationCallback(int authorizationCode,int resultCode){
		COMLogger.logTaggedDebug(TAG, "showPhotoCameraAuthorizationCallback");
		GameCallbackBridge.showPhotoCameraAuthorizationCallback(authorizationCode,resultCode);
	}
	
	@Override
	public void startNewOrderCallback(String userOrderId){
		COMLogger.logTaggedDebug(TAG, "startNewOrderCallback");
		GameCallbackBridge.startNewOrderCallback(userOrderId);
	}

	@Override
	public void startRestoreStaticCallback(List<Map<String,String>> restoreDataList){
		COMLogger.logTaggedDebug(TAG, "startRestoreStaticCallback");
		GameCallbackBridge.startRestoreStaticCallback(restoreDataList);
	}

	/**
	 * price is a long here, whereas payFailedCallback carries its price as a String. No conversion
	 * happens in this class.
	 */
	@Override
	public void trackPayResultToServer(String productId, String extraData,String payResult, long price){
		COMLogger.logTaggedDebug(TAG, "trackPayResultToServer");
		GameCallbackBridge.trackPayResultToServer(productId,extraData,payResult,price);
	}

	/**
	 * Six arguments are forwarded by position. Four of them are Strings, so the compiler checks
	 * their order only by count, not by type.
	 */
	@Override
	public void trackPlatPayResultToServer(String productId, String currencySymbol,String extraData,String payResult, long price,String payResultData){
		COMLogger.logTaggedDebug(TAG, "trackPlatPayResultToServer");
		GameCallbackBridge.trackPlatPayResultToServer(productId,currencySymbol,extraData,payResult,price,payResultData);
	}

	/**
	 * This overload adds agingToken and forwards to loginGetUserDataWithTokenCallback, not to the
	 * bridge method of the same name. It logs the same tag as the three-argument form, so the log
	 * alone cannot tell the two apart.
	 */
	@Override
	public void loginGetUserDataCallback(int resultCode, String uuid,
			String userData, String agingToken) {
		COMLogger.logTaggedDebug(TAG, "loginGetUserDataCallback");
		GameCallbackBridge.loginGetUserDataWithTokenCallback(resultCode, uuid, userData, agingToken);
	}
	
}
