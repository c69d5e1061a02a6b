/*
 * Provides one shared object through which game-side calls and platform callbacks are routed,
 * covering payments, login, ranking lists, ads, location and similar events. getInstance looks up
 * com.common.route.UserGameHelperImp by name through reflection, calls its static getInstance and
 * keeps the result in a static field. Callers hold this base type, while the real behaviour lives
 * in that subclass's overrides. When the lookup fails in any way, a plain instance of this class
 * is kept instead. Every method here then writes only a tagged debug line and returns a neutral
 * value.
 */
package com.common.route;

import java.util.List;
import java.util.Map;

import app.util.COMLogger;

/**
 * Callers only see the methods declared here, because getInstance's return type is this class. A
 * method added to the implementation must also be declared here to be reachable without a cast.
 */
public class UserGameHelperRoute
{
    /**
     * Cached shared route. It stays null until getInstance stores a non-null result: either the
     * reflectively created subclass object or the fallback instance of this class.
     */
    private static UserGameHelperRoute mUserGameHelperManager = null;

    /**
     * Log tag passed to COMLogger by every fallback method in this class.
     */
    private static final String TAG = "UserGameHelperRoute";

    /**
     * Returns the shared route and runs the reflective lookup only while the cached field is null.
     * Later calls return the stored object without repeating the reflection.
     */
    public static UserGameHelperRoute getInstance()
    {
        if (mUserGameHelperManager == null)
        {

            try
            {
                // Naming the class as a string means this class has no compile-time dependency on
                // it. When the class is not packaged, ClassNotFoundException drops into the
                // fallback below.
                Class c = Class.forName("com.common.route.UserGameHelperImp");
                // getMethod finds only a public method with no parameters. If none exists,
                // NoSuchMethodException also leads to the fallback.
                java.lang.reflect.Method m = c.getMethod("getInstance");
                // A null receiver works only when the reflected getInstance is static. An
                // exception thrown inside it arrives wrapped in InvocationTargetException and is
                // caught below as well.
                Object obj = m.invoke(null);
                // The cast needs the loaded object to extend UserGameHelperRoute, and a
                // ClassCastException is caught by the same handler. If the reflected call returns
                // null, the field stays null, this call returns null and the next call repeats the
                // lookup.
                mUserGameHelperManager = (UserGameHelperRoute) obj;
            }
            catch (Exception e)
            {
                // Fall back to this no-op route when the implementation cannot be loaded
                mUserGameHelperManager = new UserGameHelperRoute();
            }

        }
        return mUserGameHelperManager;
    }

    /**
     * The permission flag is ignored by this fallback. Nothing is stored, so the result is lost
     * when no implementation is loaded.
     */
    public void cameraAlbumPermissionCallback(boolean isAuthorized) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke cameraAlbumPermissionCallback(), class UserGameHelperImp not found.");

    }

    /**
     * The value-returning fallbacks hand back neutral defaults (false, 0 or an empty string) so
     * callers keep running without an implementation. A caller cannot tell such a default from a
     * real answer.
     */
    public boolean isInstallVersion()
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke isInstallVersion(), class UserGameHelperImp not found.");
        return false;
    }


    public void notifyScreenSizeChanged(int screenWidth, int screenHeight)
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke notifyScreenSizeChanged(), class UserGameHelperImp not found.");
    }

    /**
     * No gold state is kept in this class, so the total reads as 0 with no implementation,
     * whatever changeUserGold calls came before.
     */
    public int getTotalUserGold()
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getTotalUserGold(), class UserGameHelperImp not found.");

        return 0;
    }

    /**
     * synchronized locks this route object. In Java an overriding method does not inherit the
     * modifier, so a subclass must declare any locking it needs. The fallback ignores nGold and
     * returns 0, so a call with 100 still leaves getTotalUserGold at 0.
     */
    public synchronized int changeUserGold(int nGold)
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke changeUserGold(), class UserGameHelperImp not found.");

        return 0;
    }

    public int getGameID()
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getGameID(), class UserGameHelperImp not found.");
        return 0;
    }

    public void certificationCallback(int isSuccess) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke certificationCallback(), class UserGameHelperImp not found.");
    }

    public void setVideoButtonStatus(int status) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke setVideoButtonStatus(), class UserGameHelperImp not found.");

    }

    /**
     * Both the game id and the sign string are ignored, and 0 is returned to the caller.
     */
    public int launcherMiniGameCallback(int gameId, String shellSign){
        COMLogger.logTaggedDebug(TAG,"Cant invoke launcherMiniGameCallback(), class UserGameHelperImp not found.");
        return 0;
    }

    public void showPhotoCameraAuthorizationCallback(int type, int allow) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke showPhotoCameraAuthorizationCallback(), class UserGameHelperImp not found.");
    }

    public void setWallpaperForResult(boolean ret) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke setWallpaperForResult(), class UserGameHelperImp not found.");
    }

    public void onAppEnterBackground() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke onAppEnterBackground(), class UserGameHelperImp not found.");
    }

    public void onAppEnterForeground() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke onAppEnterForeground(), class UserGameHelperImp not found.");
    }

    public void closedOfferWallAdsPageCallback(String adsId) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke closedOfferWallAdsPageCallback(), class UserGameHelperImp not found.");
    }

    public void offerWallAdsRewardCallback(String product_id, int gold) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke offerWallAdsRewardCallback(), class UserGameHelperImp not found.");
    }

    public void startNewOrderCallback(String szOrderID){
        COMLogger.logTaggedDebug(TAG,"Cant invoke startNewOrderCallback(), class UserGameHelperImp not found.");
    }

    /**
     * The order id, receipt or signature and priceMicros are dropped here. No purchase record is
     * sent through this route unless the implementation overrides the method.
     */
    public void trackPayResultToServer(String szOrderID, String szReceiptOrSIG, String productID, long priceMicros)
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke trackPayResultToServer(), class UserGameHelperImp not found.");
    }
    /**
     * This platform variant adds a description and a currency code to the same fields. It is a
     * separate override point and does not delegate to trackPayResultToServer.
     */
    public void trackPlatPayResultToServer(String szOrderID, String szReceiptOrSIG, String productID, String productDesc, long priceMicros, String priceCurrencyCode)
    {
        COMLogger.logTaggedDebug(TAG,"Cant invoke trackPlatPayResultToServer(), class UserGameHelperImp not found.");
    }

    public void feedbackOverCallback(String code) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke feedbackOverCallback(), class UserGameHelperImp not found.");
    }

    /**
     * The fallback neither reads nor keeps the list, so the caller keeps sole use of it. The same
     * holds for getFailedOrdersByPlatCallback below.
     */
    public void getFixOrdersByPlatCallback(List<Map<String, String>> data) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getFixOrdersByPlatCallback(), class UserGameHelperImp not found.");
    }
    public void getFailedOrdersByPlatCallback(List<Map<String, String>> data) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getFailedOrdersByPlatCallback(), class UserGameHelperImp not found.");
    }

    public void getSubscriptionResultCallBack(String productId,int isSubsType,String orderId) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getSubscriptionResultCallBack(), class UserGameHelperImp not found.");
    }

    public void payFailedCallback(String code,int result,String msg) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke payFailedCallback(), class UserGameHelperImp not found.");
    }

    public void platSucceedCallback(String orderId, String content) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke platSucceedCallback(), class UserGameHelperImp not found.");
    }

    public void exchangeCodeVerifyCallback(String jsonString, String key) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke exchangeCodeVerifyCallback(), class UserGameHelperImp not found.");
    }

    public void exchangeCodeConfirmCallback(String jsonString, String key) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke exchangeCodeConfirmCallback(), class UserGameHelperImp not found.");
    }

    /**
     * Two overloads exist, and the four-argument form adds an extra string. Neither delegates to
     * the other, so a subclass must override each form it wants to handle.
     */
    public void loginGetUserDataCallback(int result, String tag, String data) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginGetUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void loginGetUserDataCallback(int result, String tag, String data, String extra) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginGetUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void loginUploadUserDataCallback(int result, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginUploadUserDataCallback(), class UserGameHelperImp not found.");
    }

    public void loginGetUserInfoCallback(String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginGetUserInfoCallback(), class UserGameHelperImp not found.");
    }

    public void ranklistAddRankDataCallback(int result, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke ranklistAddRankDataCallback(), class UserGameHelperImp not found.");
    }

    public void ranklistQueryRankCallback(int result, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke ranklistQueryRankCallback(), class UserGameHelperImp not found.");
    }

    public void ranklistQueryRankListCallback(int result, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke ranklistQueryRankListCallback(), class UserGameHelperImp not found.");
    }

    public void ranklistQueryUserRankListCallback(int result, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke ranklistQueryUserRankListCallback(), class UserGameHelperImp not found.");
    }

    public void showGDPRInAppCallback(int errorCode, int status, String jsonString) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke showGDPRInAppCallback(), class UserGameHelperImp not found.");
    }

    public void loginCallback(int result, String info) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginCallback(), class UserGameHelperImp not found.");
    }

    public void hongbaoThirdUserLoginCallback(int type, String json) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke hongbaoThirdUserLoginCallback(), class UserGameHelperImp not found.");
    }

    public void hongbaoLoginCallback(int result, String tag) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke hongbaoLoginCallback(), class UserGameHelperImp not found.");
    }

    public void hongbaoGetUserScoreCallback(int customerScore, String customerScoreHistoryRecords) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke hongbaoGetUserScoreCallback(), class UserGameHelperImp not found.");
    }

    public void hongbaoGetUserRuleCallback(int isSuccess, String jsonstr) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke hongbaoGetUserRuleCallback(), class UserGameHelperImp not found.");
    }

    public void hongbaoExchangeScoreCallback(int result, String msg) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke hongbaoExchangeScoreCallback(), class UserGameHelperImp not found.");
    }


    public void imagePickCallback(String imgFile) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke imagePickCallback(), class UserGameHelperImp not found.");
    }

    public void cancelAccountCallback(int code, int status, String msg) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke cancelAccountCallback(), class UserGameHelperImp not found.");
    }
    public void getCancelAccountStatusCallback(int code, int cancelStatus, String cancelTime) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke getCancelAccountStatusCallback(), class UserGameHelperImp not found.");
    }


    /**
     * Location results arrive as separate fields, and the fallback drops all of them, including
     * the longitude and latitude doubles.
     */
    public void locationCallback(int result, String country, String province, String city, String district, double longitude, double latitude) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke locationCallback(), class UserGameHelperImp not found.");
    }

    public void gameLogUploadSusCallback() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke gameLogUploadSusCallback(), class UserGameHelperImp not found.");
    }

    public void loginAppServerCallback(int result, String info) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke loginAppServerCallback(), class UserGameHelperImp not found.");
    }

    public void gameServiceGetUserInfoCallback(int result, String info) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke gameServiceGetUserInfoCallback(), class UserGameHelperImp not found.");
    }

    /**
     * Returns an empty string rather than null, so callers can use the result directly when no
     * implementation is loaded. Address, message and port are ignored, and no connection is made
     * in this body.
     */
    public String gameSocket(String address, String message, short port) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke gameSocket(), class UserGameHelperImp not found.");
        return "";
    }


    public void copy2SystemDCIMCallback(int val) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke copy2SystemDCIMCallback(), class UserGameHelperImp not found.");
    }

    /**
     * The restore list is ignored, like the other list-taking callbacks.
     */
    public void startRestoreStaticCallback(List<Map<String, String>> dataList) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke startRestoreStaticCallback(), class UserGameHelperImp not found.");
    }

    public void createQRcodeCallback(String base64_QR_code) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke createQRcodeCallback(), class UserGameHelperImp not found.");
    }


    public void requestGameOverBigAdsCallback(int result) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke requestGameOverBigAdsCallback(), class UserGameHelperImp not found.");
    }
    public void showInterstitialCloseCallback() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke showInterstitialCloseCallback(), class UserGameHelperImp not found.");
    }
    public void showInterstitialResultCallback(int result) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke showInterstitialResultCallback(), class UserGameHelperImp not found.");
    }

    /**
     * This is the success form of the video pair and carries a long value with the type;
     * afterVideoFailed passes only the type. Both only log here.
     */
    public void afterVideo(int type, long value) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke afterVideo(), class UserGameHelperImp not found.");
    }

    public void afterVideoFailed(int type) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke afterVideoFailed(), class UserGameHelperImp not found.");
    }

    public void afterComment() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke afterComment(), class UserGameHelperImp not found.");
    }

    public void afterShareApp(int result) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke afterShareApp(), class UserGameHelperImp not found.");
    }

    public void needCertificationCallback(int percentAge) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke needCertificationCallback(), class UserGameHelperImp not found.");
    }

    public void checkCertificationedCallback(int isSuccess) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke checkCertificationedCallback(), class UserGameHelperImp not found.");
    }

    /**
     * The final modifier only stops the parameter being reassigned in this body, and the country
     * code is otherwise unused.
     */
    public void OnlineIsoCountryCodeCallback(final String szIsoCountryCode) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke OnlineIsoCountryCodeCallback(), class UserGameHelperImp not found.");
    }

    /**
     * This is the last fallback and, like the rest, only logs. The implementation decides what the
     * call does.
     */
    public void backKeyBoard() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke backKeyBoard(), class UserGameHelperImp not found.");
    }
}
