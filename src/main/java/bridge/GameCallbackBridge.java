package bridge;

import java.util.List;
import java.util.Map;

import app.game.callback.GameCallbackHelper;

/**
 * 回调游戏的静态入口：SDK各模块(UserGameHelperImp、GameActHelper、MainGameAct、支付、分享)通过这里回调游戏，
 * 每个方法转给 GameCallbackHelper.getInstance()(按应用类型为 NativeCallbackBridge 或 CallbackBridge)，
 * 由它带上游戏侧的回调名交给 MainGameAct.commonCallbackByMap/commonCallbackByList。
 */
public class GameCallbackBridge {

    private GameCallbackBridge() {
    }

    // ---- UserGameHelperRoute 的回调，方法名即游戏侧回调名 ----

    public static void onlineIsoCountryCodeCallback(String isoCountryCode) {
        GameCallbackHelper.getInstance().onEntityReceived(isoCountryCode);
    }

    public static void afterComment() {
        GameCallbackHelper.getInstance().onStart();
    }

    public static void afterShareApp(int platType) {
        GameCallbackHelper.getInstance().setSlot(platType);
    }

    public static void afterVideo(int videoFlag, long actionTime) {
        GameCallbackHelper.getInstance().setDuration(videoFlag, actionTime);
    }

    public static void afterVideoFailed(int videoFlag) {
        GameCallbackHelper.getInstance().setMode(videoFlag);
    }

    public static void backKeyBoard() {
        GameCallbackHelper.getInstance().onReset();
    }

    public static void cameraAlbumPermissionCallback(boolean isAuthorized) {
        GameCallbackHelper.getInstance().setVisible(isAuthorized);
    }

    public static void cancelAccountCallback(int code, int status, String info) {
        GameCallbackHelper.getInstance().notifyCodeChanged(code, status, info);
    }

    public static void certificationCallback(int result) {
        GameCallbackHelper.getInstance().setTimeout(result);
    }

    public static int changeUserGold(int number) {
        return GameCallbackHelper.getInstance().getAdStatus(number);
    }

    public static void checkCertificationedCallback(int result) {
        GameCallbackHelper.getInstance().setIndex(result);
    }

    public static void closedOfferWallAdsPageCallback(String extraParam) {
        GameCallbackHelper.getInstance().onNotice(extraParam);
    }

    public static void copy2SystemDCIMCallback(int status) {
        GameCallbackHelper.getInstance().setState(status);
    }

    public static void createQRcodeCallback(String path) {
        GameCallbackHelper.getInstance().onMessageReceived(path);
    }

    public static void exchangeCodeConfirmCallback(String code, String msg) {
        GameCallbackHelper.getInstance().addEntry(code, msg);
    }

    public static void exchangeCodeVerifyCallback(String code, String msg) {
        GameCallbackHelper.getInstance().sendEvent(code, msg);
    }

    public static void feedbackOverCallback(String tag) {
        GameCallbackHelper.getInstance().onBannerClick(tag);
    }

    public static void gameLogUploadSusCallback() {
        GameCallbackHelper.getInstance().onInit();
    }

    public static void gameServiceGetUserInfoCallback(int code, String userInfo) {
        GameCallbackHelper.getInstance().setLabel(code, userInfo);
    }

    public static String gameSocket(String gameName, String serverAddress, short serverVersion) {
        return GameCallbackHelper.getInstance().encodeValue(gameName, serverAddress, serverVersion);
    }

    public static void getCancelAccountStatusCallback(int code, int status, String info) {
        GameCallbackHelper.getInstance().notifyProgress(code, status, info);
    }

    public static void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
        GameCallbackHelper.getInstance().updateItemList(orders);
    }

    public static void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
        GameCallbackHelper.getInstance().updateOfferList(orders);
    }

    public static int getGameID() {
        return GameCallbackHelper.getInstance().getBalance();
    }

    public static void getSubscriptionResultCallBack(String productId, int status, String expiresDate) {
        GameCallbackHelper.getInstance().cancelEvent(productId, status, expiresDate);
    }

    public static int getTotalUserGold() {
        return GameCallbackHelper.getInstance().getSessionCount();
    }

    public static void hongbaoExchangeScoreCallback(int code, String result) {
        GameCallbackHelper.getInstance().notifyPayload(code, result);
    }

    public static void hongbaoGetUserRuleCallback(int code, String result) {
        GameCallbackHelper.getInstance().onStatusChanged(code, result);
    }

    public static void hongbaoGetUserScoreCallback(int code, String result) {
        GameCallbackHelper.getInstance().reportResult(code, result);
    }

    public static void hongbaoLoginCallback(int code, String result) {
        GameCallbackHelper.getInstance().setTimerValue(code, result);
    }

    public static void hongbaoThirdUserLoginCallback(int code, String result) {
        GameCallbackHelper.getInstance().onItemSelected(code, result);
    }

    public static void imagePickCallback(String path) {
        GameCallbackHelper.getInstance().onSyncComplete(path);
    }

    public static boolean isInstallVersion() {
        return GameCallbackHelper.getInstance().isReady();
    }

    public static int launcherMiniGameCallback(int code, String result) {
        return GameCallbackHelper.getInstance().getCount(code, result);
    }

    public static void locationCallback(int code, String country, String state, String city, String subLocality,
                                        double lat, double lng) {
        GameCallbackHelper.getInstance().reportLocation(code, country, state, city, subLocality, lat, lng);
    }

    public static void loginAppServerCallback(int code, String userInfo) {
        GameCallbackHelper.getInstance().onLoginAppServer(code, userInfo);
    }

    public static void loginCallback(int code, String userInfo) {
        GameCallbackHelper.getInstance().reportAdEvent(code, userInfo);
    }

    public static void loginGetUserDataCallback(int code, String key, String info) {
        GameCallbackHelper.getInstance().reportPurchase(code, key, info);
    }

    /** loginGetUserDataWithUserIdCallback */
    public static void loginGetUserDataWithTokenCallback(int code, String userId, String key, String info) {
        GameCallbackHelper.getInstance().reportTransaction(code, userId, key, info);
    }

    public static void loginGetUserInfoCallback(String userInfo) {
        GameCallbackHelper.getInstance().removeEntry(userInfo);
    }

    public static void loginUploadUserDataCallback(int code, String key) {
        GameCallbackHelper.getInstance().notifyUpdate(code, key);
    }

    public static void needCertificationCallback(int result) {
        GameCallbackHelper.getInstance().setLegacyMode(result);
    }

    public static void notifyScreenSizeChanged(int width, int height) {
        GameCallbackHelper.getInstance().setSize(width, height);
    }

    public static void offerWallAdsRewardCallback(String extraParam, int gold) {
        GameCallbackHelper.getInstance().setPriority(extraParam, gold);
    }

    public static void onAppEnterBackground() {
        GameCallbackHelper.getInstance().clearCache();
    }

    public static void onAppEnterForeground() {
        GameCallbackHelper.getInstance().onComplete();
    }

    public static void payFailedCallback(String orderId, int errorCode, String msg) {
        GameCallbackHelper.getInstance().notifyFailure(orderId, errorCode, msg);
    }

    public static void platSucceedCallback(String orderId, String json) {
        GameCallbackHelper.getInstance().onAuthResult(orderId, json);
    }

    public static void ranklistAddRankDataCallback(int code, String result) {
        GameCallbackHelper.getInstance().setValue(code, result);
    }

    public static void ranklistQueryRankCallback(int code, String result) {
        GameCallbackHelper.getInstance().onPlacementFilled(code, result);
    }

    public static void ranklistQueryRankListCallback(int code, String result) {
        GameCallbackHelper.getInstance().onSubscribed(code, result);
    }

    public static void ranklistQueryUserRankListCallback(int code, String result) {
        GameCallbackHelper.getInstance().setTitle(code, result);
    }

    public static void requestGameOverBigAdsCallback(int result) {
        GameCallbackHelper.getInstance().setLevel(result);
    }

    public static void setVideoButtonStatus(int status) {
        GameCallbackHelper.getInstance().setCount(status);
    }

    public static void setWallpaperForResult(boolean success) {
        GameCallbackHelper.getInstance().setEnabled(success);
    }

    public static void showGDPRInAppCallback(int code, int isEUArea, String userInfo) {
        GameCallbackHelper.getInstance().notifyStatus(code, isEUArea, userInfo);
    }

    public static void showInterstitialCloseCallback() {
        GameCallbackHelper.getInstance().resetState();
    }

    public static void showInterstitialResultCallback(int result) {
        GameCallbackHelper.getInstance().setCode(result);
    }

    public static void showPhotoCameraAuthorizationCallback(int type, int result) {
        GameCallbackHelper.getInstance().setRange(type, result);
    }

    public static void startNewOrderCallback(String orderId) {
        GameCallbackHelper.getInstance().onRegistrationId(orderId);
    }

    public static void startRestoreStaticCallback(List<Map<String, String>> restoreList) {
        GameCallbackHelper.getInstance().updateHistory(restoreList);
    }

    public static void trackPayResultToServer(String orderId, String productId, String userId, long finishDate) {
        GameCallbackHelper.getInstance().reportSession(orderId, productId, userId, finishDate);
    }

    public static void trackPlatPayResultToServer(String orderId, String orderStatus, String resMsg, String platOrderId,
                                                  long finishDate, String receipt) {
        GameCallbackHelper.getInstance().reportRecord(orderId, orderStatus, resMsg, platOrderId, finishDate, receipt);
    }

    // ---- 支付(PayManagerTemplate)与分享(ShareHelper) ----

    public static void onSubscriptionResult(String productId, int status, String expiresDate) {
        GameCallbackHelper.getInstance().cancelEvent(productId, status, expiresDate);
    }

    public static void onStartNewOrder(String orderId) {
        GameCallbackHelper.getInstance().onRegistrationId(orderId);
    }

    public static void onPlatSucceed(String orderId, String json) {
        GameCallbackHelper.getInstance().onAuthResult(orderId, json);
    }

    public static void onPayFailed(String orderId, int errorCode, String msg) {
        GameCallbackHelper.getInstance().notifyFailure(orderId, errorCode, msg);
    }

    public static void onStartRestore(List<Map<String, String>> restoreList) {
        GameCallbackHelper.getInstance().updateHistory(restoreList);
    }

    public static void onFailedOrdersByPlat(List<Map<String, String>> orders) {
        GameCallbackHelper.getInstance().updateItemList(orders);
    }

    public static void onFixOrdersByPlat(List<Map<String, String>> orders) {
        GameCallbackHelper.getInstance().updateOfferList(orders);
    }

    public static void onRefundProduct(List<Map<String, String>> products) {
        GameCallbackHelper.getInstance().updateSearchResults(products);
    }

    /** afterShareApp */
    public static void notifyResult(int platType) {
        GameCallbackHelper.getInstance().setSlot(platType);
    }

    // ---- 游戏页(MainGameAct)与引擎接口(GameActHelper) ----

    /** 切到后台(AppStateCallback.onOpen 在应用切到后台时调用)：onAppEnterBackground */
    public static void onGameOpen() {
        GameCallbackHelper.getInstance().clearCache();
    }

    /** 回到前台(AppStateCallback.onClose)：onAppEnterForeground */
    public static void onGameClose() {
        GameCallbackHelper.getInstance().onComplete();
    }

    /** afterComment */
    public static void onCommentShown() {
        GameCallbackHelper.getInstance().onStart();
    }

    /** afterComment */
    public static void onEvaluateFinished() {
        GameCallbackHelper.getInstance().onStart();
    }

    /** afterComment */
    public static void notifyCommentDone() {
        GameCallbackHelper.getInstance().onStart();
    }

    public static void onExchangeCodeVerify(String code, String msg) {
        GameCallbackHelper.getInstance().sendEvent(code, msg);
    }

    public static void onExchangeCodeConfirm(String code, String msg) {
        GameCallbackHelper.getInstance().addEntry(code, msg);
    }

    /** cancelAccountCallback */
    public static void onCancelAccount(int code, int status, String info) {
        GameCallbackHelper.getInstance().notifyCodeChanged(code, status, info);
    }

    /** getCancelAccountStatusCallback */
    public static void sendCancelAccount(int code, int status, String info) {
        GameCallbackHelper.getInstance().notifyProgress(code, status, info);
    }

    /** cancelFileToWatchCancelResultCallBack */
    public static void onCancelFileResult(int code) {
        GameCallbackHelper.getInstance().setMaxCount(code);
    }

    /** createQRcodeCallback */
    public static void onQrCodeResult(String path) {
        GameCallbackHelper.getInstance().onMessageReceived(path);
    }

    /** createQRcodeCallback */
    public static void onQrCodeCreated(String path) {
        GameCallbackHelper.getInstance().onMessageReceived(path);
    }

    /** certificationCallback */
    public static void onCertificationResult(int result) {
        GameCallbackHelper.getInstance().setTimeout(result);
    }

    /** checkCertificationedCallback */
    public static void onCheckCertificationedResult(int result) {
        GameCallbackHelper.getInstance().setIndex(result);
    }

    /** needCertificationCallback */
    public static void onNeedCertificationResult(int result) {
        GameCallbackHelper.getInstance().setLegacyMode(result);
    }

    /** downloadGoogleAssetSuccessCallBack */
    public static void onDownloadSuccess(String moduleName, String assetPath) {
        GameCallbackHelper.getInstance().setPreference(moduleName, assetPath);
    }

    /** downloadGoogleAssetFailCallBack */
    public static void onDownloadFail(String moduleName, int errorCode) {
        GameCallbackHelper.getInstance().setCookie(moduleName, errorCode);
    }

    /** downloadGoogleAssetScheduleCallBack */
    public static void onDownloadSchedule(String moduleName, long totalSize, long downloadSize) {
        GameCallbackHelper.getInstance().reportRange(moduleName, totalSize, downloadSize);
    }

    /** copy2SystemDCIMCallback */
    public static void onCopyFileResult(int status) {
        GameCallbackHelper.getInstance().setState(status);
    }

    /** gameServiceGetUserInfoCallback */
    public static void sendUserInfo(int code, String userInfo) {
        GameCallbackHelper.getInstance().setLabel(code, userInfo);
    }

    /** locationByIpCallback */
    public static void sendLocationResult(String code, String msg) {
        GameCallbackHelper.getInstance().reportAnalytics(code, msg);
    }

    /** locationCallback */
    public static void sendLocation(int code, String country, String state, String city, String subLocality,
                                    double lat, double lng) {
        GameCallbackHelper.getInstance().reportLocation(code, country, state, city, subLocality, lat, lng);
    }

    /** OnlineIsoCountryCodeCallback */
    public static void onOnlineCountryCode(String isoCountryCode) {
        GameCallbackHelper.getInstance().onEntityReceived(isoCountryCode);
    }

    /** getQryGivenGiftCallback */
    public static void onGivenGiftResult(List<Map<String, String>> gifts) {
        GameCallbackHelper.getInstance().updateCategories(gifts);
    }

    /** initWatchConnectCallBack */
    public static void onWatchConnected(int state) {
        GameCallbackHelper.getInstance().setOrientation(state);
    }

    /** loginCallback */
    public static void notifyLoginResult(int code, String userInfo) {
        GameCallbackHelper.getInstance().reportAdEvent(code, userInfo);
    }

    /** loginCallback */
    public static void onLoginFailed(int code, String userInfo) {
        GameCallbackHelper.getInstance().reportAdEvent(code, userInfo);
    }

    /** loginGetUserInfoCallback */
    public static void notifyCurrentUserInfo(String userInfo) {
        GameCallbackHelper.getInstance().removeEntry(userInfo);
    }

    /** pullCloudArchiveCallback */
    public static void onPullCloudArchiveResult(int code, String msg, String key, String value) {
        GameCallbackHelper.getInstance().reportSubmit(code, msg, key, value);
    }

    /** uploadCloudArchiveCallback */
    public static void onCloudUploadResult(int code, String msg, String key) {
        GameCallbackHelper.getInstance().notifyDetails(code, msg, key);
    }

    /** querySendFileToWatchProgress */
    public static void onSendFileToWatchProgress(long progress) {
        GameCallbackHelper.getInstance().setTimestamp(progress);
    }

    public static void onRanklistAddRankDataResult(int code, String result) {
        GameCallbackHelper.getInstance().setValue(code, result);
    }

    public static void onRanklistQueryRankResult(int code, String result) {
        GameCallbackHelper.getInstance().onPlacementFilled(code, result);
    }

    public static void onRanklistQueryRankListResult(int code, String result) {
        GameCallbackHelper.getInstance().onSubscribed(code, result);
    }

    public static void onRanklistQueryUserRankListResult(int code, String result) {
        GameCallbackHelper.getInstance().setTitle(code, result);
    }

    /** receiveDataFromWatchOnConnectCallback */
    public static void onWatchConnect(int state) {
        GameCallbackHelper.getInstance().setFlag(state);
    }

    /** receiveDataFromWatchOnMessageCallBack */
    public static void onWatchMessage(String msg) {
        GameCallbackHelper.getInstance().onNotification(msg);
    }

    /** receiveDataFromWatchOnFileCallback */
    public static void onWatchFile(String filePath) {
        GameCallbackHelper.getInstance().onWarning(filePath);
    }

    public static void onRedeemGetAllInfoResult(String code, String msg) {
        GameCallbackHelper.getInstance().setUserProperty(code, msg);
    }

    public static void onRedeemGetCodeResult(String code, String msg) {
        GameCallbackHelper.getInstance().addTag(code, msg);
    }

    public static void onRedeemOffCodeResult(String code, String msg) {
        GameCallbackHelper.getInstance().putValue(code, msg);
    }

    public static void onRedeemVerifyCodeResult(String code, String msg) {
        GameCallbackHelper.getInstance().updateAccount(code, msg);
    }

    /** cameraAlbumPermissionCallback */
    public static void onPermissionResult(boolean permission) {
        GameCallbackHelper.getInstance().setVisible(permission);
    }

    /** imagePickCallback */
    public static void onPictureSelected(String path) {
        GameCallbackHelper.getInstance().onSyncComplete(path);
    }

    /** sendFileToWatchOnSendResultCallBack */
    public static void onSendFileToWatchResult(int code) {
        GameCallbackHelper.getInstance().setFlags(code);
    }

    /** sendMessageToWatchOnSendResultCallBack */
    public static void onSendMessageToWatchResult(int code) {
        GameCallbackHelper.getInstance().setRetryCount(code);
    }

    /** afterShareApp */
    public static void onShareResult(int platType) {
        GameCallbackHelper.getInstance().setSlot(platType);
    }

    /** showGDPRInAppCallback */
    public static void onGdprResult(int requestType, int code, String msg) {
        GameCallbackHelper.getInstance().notifyStatus(requestType, code, msg);
    }

    /** showPhotoCameraAuthorizationCallback */
    public static void onPhotoPermissionResult(int type, int result) {
        GameCallbackHelper.getInstance().setRange(type, result);
    }

    /** unZipPathToPathCallback */
    public static void onUnzipResult(int code, String info) {
        GameCallbackHelper.getInstance().notifyEvent(code, info);
    }

    /** changeGlViewSize / notifyScreenSizeChanged */
    public static void setGlViewSize(int width, int height) {
        GameCallbackHelper.getInstance().setSize(width, height);
    }
    // ---- GameActHelper 的服务器登录与敏感词检查结果 ----

    public static void onServerLoginAppResult(int errCode, String msg) {
        GameCallbackHelper.getInstance().setDeviceType(errCode);
    }

    public static void onServerLoginAppOtherTypeResult(int errCode, String msg) {
        GameCallbackHelper.getInstance().setDeviceType(errCode);
    }

    public static void onServerTouristBindThirdLoginResult(int errCode, String msg) {
        GameCallbackHelper.getInstance().setDeviceType(errCode);
    }

    public static void onServerNoUiLoginAppResult(int errCode, String msg) {
        GameCallbackHelper.getInstance().onTokenReceived(String.valueOf(errCode));
    }

    public static void onSensitiveInfoCheckResult(String result) {
        GameCallbackHelper.getInstance().onSignOut(result);
    }
}
