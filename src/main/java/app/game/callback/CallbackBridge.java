/*
 * Turns SDK events, which arrive as overrides of GameCallbackHelper, into tagged callbacks for the
 * game activity. Most handlers log the event, copy their arguments into a new HashMap under fixed
 * key names and pass that map with a game-side tag to sendCallbackMap; the list handlers pass
 * their list untouched to sendCallbackList. Both senders look up the current activity through
 * ActivityHolder and cast it to MainGameAct, so a MainGameAct must be registered there before any
 * handler runs. The only shared state is the lazily created singleton, and no handler keeps data
 * between calls. A few handlers delegate to the two public video helpers, so their tag and payload
 * shape are built in one place.
 */
package app.game.callback;

import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import holder.ActivityHolder;

/**
 * CallbackBridge <br>
 * Handle the events from sdk, just forward them to the game activity, tagged with the name of the game-side callback<br>
 */
public class CallbackBridge extends GameCallbackHelper {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object. Without it, a thread could read a non-null reference before the
     * constructor's writes are visible to it.
     */
    private volatile static CallbackBridge instance = null;

    /**
     * Private, so getInstance is the only way to obtain a bridge and there is one instance per
     * class loader.
     */
    private CallbackBridge() {
    }

    /**
     * Returns the shared bridge and creates it on the first call. Every later call returns the
     * same object.
     */
    public static CallbackBridge getInstance() {
        // Unlocked first check: once the instance exists, calls return at once without entering
        // the synchronized block.
        if (instance == null) {
            synchronized (CallbackBridge.class) {
                // Second check under the lock. Two threads can both pass the outer check; without
                // this one, the second thread would replace the instance the first thread had just
                // created.
                if (instance == null) {
                    instance = new CallbackBridge();
                }
            }
        }

        return instance;
    }

    /**
     * Fetches the activity from ActivityHolder at each call and hands it the tag and the caller's
     * map, which is passed as is and not copied here. If the holder returns something that is not
     * a MainGameAct, the cast throws ClassCastException. If it returns null, the call throws
     * NullPointerException. Neither is caught, so the exception propagates to whoever invoked the
     * handler.
     */
    public static void sendCallbackMap(String tag, HashMap<String, Object> result) {
        ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).commonCallbackByMap(tag, result);
    }

    /**
     * List counterpart of sendCallbackMap, with the same lookup, cast and failure behaviour. The
     * list goes to commonCallbackByList unchanged, even when it is empty.
     */
    public static void sendCallbackList(String tag, List<Map<String, String>> result) {
        ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).commonCallbackByList(tag, result);
    }

    @Override
    public void onInit() {
        logDebug("gameLogUploadSusCallback");
        // The map is sent empty, so the tag alone tells the game that the event happened. The
        // capacity of 2 only sizes the map and puts no entries in it.
        HashMap<String, Object> result = new HashMap<>(2);
        CallbackBridge.sendCallbackMap("gameLogUploadSusCallback", result);
    }

    /**
     * 二维码回调 <br>
     *
     * @param channel channel
     */
    @Override
    public void onMessageReceived(String channel) {
        logDebug("获取二维码的回调, path:" + channel);
        HashMap<String, Object> result = new HashMap<>();
        // The SDK string is forwarded under "path". A null channel is stored as a null value,
        // because HashMap accepts null values. The same holds for every string key in this class.
        result.put("path", channel);
        CallbackBridge.sendCallbackMap("createQRcodeCallback", result);
    }

    /**
     * 获取SDK生成的默认orderid的回调 <br>
     *
     * @param orderId orderId
     */
    @Override
    public void onRegistrationId(String orderId) {
        logInfo("startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> result = new HashMap<>();
        result.put("orderId", orderId);
        CallbackBridge.sendCallbackMap("startNewOrderCallback", result);
    }

    @Override
    public void onLoginAppServer(int result, String userInfo) {
        logDebug("loginAppServerCallback, code:" + result + ",userInfo:" + userInfo);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The int result is autoboxed, so the game reads "code" as an Integer, while "userInfo"
        // stays a String.
        returnValue.put("code", result);
        returnValue.put("userInfo", userInfo);
        CallbackBridge.sendCallbackMap("loginAppServerCallback", returnValue);
    }

    @Override
    public void onAuthResult(String result, String json) {
        logInfo("platSucceedCallback, orderId:" + result + ",json:" + json);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The first argument is stored under "orderId" and the second under "json". The game sees
        // these key names, not the parameter names.
        returnValue.put("orderId", result);
        returnValue.put("json", json);
        CallbackBridge.sendCallbackMap("platSucceedCallback", returnValue);
    }

    @Override
    public void onPlacementFilled(int type, String userData) {
        logDebug("ranklistQueryRankCallback, code:" + type + ",result:" + userData);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", type);
        returnValue.put("result", userData);
        CallbackBridge.sendCallbackMap("ranklistQueryRankCallback", returnValue);
    }

    @Override
    public void onSubscribed(int result, String string) {
        logDebug("ranklistQueryRankListCallback, code:" + result + ",result:" + string);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", result);
        returnValue.put("result", string);
        CallbackBridge.sendCallbackMap("ranklistQueryRankListCallback", returnValue);
    }

    /**
     * 游戏上报排行榜数据<br>
     *
     * @param result result
     * @param userId userId
     */
    @Override
    public void setValue(int result, String userId) {
        logDebug("ranklistAddRankDataCallback, code:" + result + ",result:" + userId);
        HashMap<String, Object> returnValue = new HashMap<>();
        // setValue, setTitle, onPlacementFilled and onSubscribed all build the same {code, result}
        // shape and differ only in tag. The game can therefore tell them apart only by the tag.
        returnValue.put("code", result);
        returnValue.put("result", userId);
        CallbackBridge.sendCallbackMap("ranklistAddRankDataCallback", returnValue);
    }

    /**
     * ranklistQueryUserRankListCallback - Perform the action of ranklistQueryUserRankListCallback<br>
     *
     * @param result   result
     * @param userData userData
     */
    @Override
    public void setTitle(int result, String userData) {
        logDebug("ranklistQueryUserRankListCallback, code:" + result + ",result:" + userData);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", result);
        returnValue.put("result", userData);
        CallbackBridge.sendCallbackMap("ranklistQueryUserRankListCallback", returnValue);
    }


    /**
     * 中间页面全屏插页广告出现回调<br>
     *
     * @param type type
     */
    @Override
    public void setCode(int type) {
        logDebug("插屏广告展示回调 showInterstitialResultCallback---result:" + type);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", type);
        // actionTime is stamped here with System.currentTimeMillis. It records when the bridge
        // forwarded the event, not a time supplied by the SDK. setLegacyFlag stamps its payload
        // the same way.
        returnValue.put("actionTime", System.currentTimeMillis());
        CallbackBridge.sendCallbackMap("showInterstitialResult", returnValue);
    }

    /**
     * 中间页面全局插页广告关闭回调<br>
     */
    @Override
    public void resetState() {
        logDebug("插屏广告关闭回调 showInterstitialCloseCallback");
        // Sends a new empty map, so the game receives only the tag.
        CallbackBridge.sendCallbackMap("showInterstitialClose", new HashMap<>());
    }

    /**
     * 奖励视频播放结果回调<br>
     *
     * @param step      video flag
     * @param videoFlag play result
     */

    public void onVideoPlayed(int step, int videoFlag) {
        // Public helper used by setMode and callable directly. The step argument goes under
        // "videoFlag" and the videoFlag argument under "result". For example, setMode(4) calls
        // onVideoPlayed(4, 1), which sends {videoFlag=4, result=1} under "afterVideo" with no
        // actionTime key.
        logDebug("视频播放回调, videoFlag:" + step + ",result:" + videoFlag);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("videoFlag", step);
        returnValue.put("result", videoFlag);
        CallbackBridge.sendCallbackMap("afterVideo", returnValue);
    }

    /**
     * 奖励视频播放回调<br>
     *
     * @param step      video flag
     * @param videoFlag play result
     * @param rewarded  action time
     */

    public void onVideoPlayedWithStatus(int step, int videoFlag, long rewarded) {
        // Uses the same "afterVideo" tag as onVideoPlayed but adds "actionTime" from the third
        // argument, so the game must accept both payload shapes under one tag. setDuration(7,
        // 12345L) arrives here as onVideoPlayedWithStatus(7, 0, 12345L) and sends {videoFlag=7,
        // result=0, actionTime=12345}.
        logDebug("视频播放回调, videoFlag:" + step + ",result:" + videoFlag);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("videoFlag", step);
        returnValue.put("result", videoFlag);
        returnValue.put("actionTime", rewarded);
        CallbackBridge.sendCallbackMap("afterVideo", returnValue);
    }

    /**
     * 游戏服登录回调<br>
     *
     * @param type state
     */
    @Override
    public void onTokenReceived(String type) {
        logInfo("serverNoUiLoginCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("state", type);
        CallbackBridge.sendCallbackMap("serverNoUiLoginCallBack", returnValue);
    }

    @Override
    public void setEnabled(boolean result) {
        logDebug("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void sendEvent(String code, String result) {
        logDebug("exchangeCodeVerifyCallback---code:" + code + ",msg:" + result);
        HashMap<String, Object> returnValue = new HashMap<>();
        // In this handler "code" is a String, unlike the int codes in most other handlers. The
        // game therefore receives it as text here, as it does in addEntry, setUserProperty,
        // addTag, putValue, updateAccount and reportAnalytics.
        returnValue.put("code", code);
        returnValue.put("msg", result);
        CallbackBridge.sendCallbackMap("exchangeCodeVerifyCallback", returnValue);
    }

    @Override
    public void addEntry(String code, String msg) {
        logDebug("exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        CallbackBridge.sendCallbackMap("exchangeCodeConfirmCallback", returnValue);
    }

    @Override
    public void removeEntry(String type) {
        logDebug("loginGetUserInfoCallback---userInfo:" + type);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("userInfo", type);
        CallbackBridge.sendCallbackMap("loginGetUserInfoCallback", returnValue);
    }

    @Override
    public void setLabel(int flag, String userInfo) {
        logDebug("gameServiceGetUserInfoCallback---code:" + flag + ",userInfo:" + userInfo);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", flag);
        returnValue.put("userInfo", userInfo);
        CallbackBridge.sendCallbackMap("gameServiceGetUserInfoCallback", returnValue);
    }

    @Override
    public void setUserProperty(String code, String msg) {
        logDebug("redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        CallbackBridge.sendCallbackMap("redeemGetAllInfoCallback", returnValue);
    }

    @Override
    public void addTag(String code, String msg) {
        logDebug("redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        CallbackBridge.sendCallbackMap("redeemGetCodeCallback", returnValue);
    }

    @Override
    public void putValue(String code, String msg) {
        logDebug("redeemOffCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        CallbackBridge.sendCallbackMap("redeemOffCodeCallback", returnValue);
    }

    /**
     * unZipPathToPathCallback<br>
     *
     * @param type   code
     * @param result info
     */
    @Override
    public void notifyEvent(int type, String result) {
        logDebug("unZipPathToPathCallback");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", type);
        // The int type argument is stored under "code" and the string under "info". Other handlers
        // use "msg" or "result" for their string part, so the key names depend on the tag.
        returnValue.put("info", result);
        CallbackBridge.sendCallbackMap("unZipPathToPathCallback", returnValue);
    }

    /**
     * isRequestLocationInEeaOrUnknownCallback<br>
     *
     * @param msg result
     */
    @Override
    public void setMuted(boolean msg) {
        logDebug("isRequestLocationInEeaOrUnknownCallback，result：" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The boolean is boxed to a Boolean under "result", not turned into a number.
        returnValue.put("result", msg);
        CallbackBridge.sendCallbackMap("isRequestLocationInEeaOrUnknownCallback", returnValue);
    }

    /**
     * 支付失败的回调<br>
     *
     * @param orderId      order id
     * @param responseCode response code, -1 leaves it out of the result
     * @param error        error describe
     */
    @Override
    public void notifyFailure(String orderId, int responseCode, String error) {
        logInfo("payFailedCallback, orderId:" + orderId + ",erroMsg:" + error);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("orderId", orderId);
        // -1 means there is no response code, so the "errorCode" key is left out rather than set
        // to -1. notifyFailure("A1", -1, "timeout") sends {orderId=A1, msg=timeout}, while a code
        // of 3 adds errorCode=3. The game must check whether the key is present, not compare its
        // value.
        if (responseCode != -1) {
            returnValue.put("errorCode", responseCode);
        }
        returnValue.put("msg", error);
        CallbackBridge.sendCallbackMap("payFailedCallback", returnValue);
    }

    @Override
    public void setCookie(String moduleName, int id) {
        logDebug("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("moduleName", moduleName);
        // errorCode comes from the id argument. setPreference reports the success of a module
        // under another tag, and reportRange reports its progress.
        returnValue.put("errorCode", id);
        CallbackBridge.sendCallbackMap("downloadGoogleAssetFailCallBack", returnValue);
    }

    @Override
    public void clearCache() {
        // clearCache and onComplete each send an empty map under onAppEnterBackground and
        // onAppEnterForeground respectively. Nothing else is changed here.
        CallbackBridge.sendCallbackMap("onAppEnterBackground", new HashMap<>());
    }

    @Override
    public void onComplete() {
        CallbackBridge.sendCallbackMap("onAppEnterForeground", new HashMap<>());
    }

    @Override
    public void reportSession(String value, String id, String eid, long len) {
    }

    @Override
    public void reportAdEvent(int pos, String msg) {
        logDebug("游戏登入回调, code:" + pos + ",userInfo:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        // pos is stored as "code" and msg as "userInfo" under the "loginCallback" tag.
        returnValue.put("code", pos);
        returnValue.put("userInfo", msg);
        CallbackBridge.sendCallbackMap("loginCallback", returnValue);
    }

    @Override
    public void notifyStatus(int sid, int id, String status) {
        logDebug("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void cancelEvent(String productId, int type, String len) {
        logInfo("getSubscriptionResultCallBack, pProductID:" + productId + ",iStatue:" + type + ",expiresDate:" + len);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("pProductID", productId);
        // The type argument is stored under "iStatue". The expiry goes under "expiresDate" as the
        // raw String received; it is not parsed into a number.
        returnValue.put("iStatue", type);
        returnValue.put("expiresDate", len);
        CallbackBridge.sendCallbackMap("getSubscriptionResultCallBack", returnValue);
    }

    @Override
    public void onEntityReceived(String result) {
        // Forwarded without a log line; the string goes under "result".
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", result);
        CallbackBridge.sendCallbackMap("OnlineIsoCountryCodeCallback", returnValue);
    }

    @Override
    public void reportSubmit(int code, String msg, String key, String result) {
        logDebug("pullCloudArchiveCallback");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        returnValue.put("key", key);
        // The fourth argument is stored under "value", next to the "key" it belongs to, not under
        // its parameter name.
        returnValue.put("value", result);
        CallbackBridge.sendCallbackMap("pullCloudArchiveCallback", returnValue);
    }

    @Override
    public void reportPurchase(int userId, String key, String json) {
        logDebug("loginGetUserDataCallback, code:" + userId + ",key:" + key + ",info:" + json);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The int first argument is sent as "code", and key and json go under "key" and "info".
        returnValue.put("code", userId);
        returnValue.put("key", key);
        returnValue.put("info", json);
        CallbackBridge.sendCallbackMap("loginGetUserDataCallback", returnValue);
    }

    @Override
    public void reportTransaction(int userId, String key, String position, String json) {
        logDebug("loginGetUserDataCallback, code:" + userId + ",userId:" + key + ",key:" + position + ",info:" + json);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", userId);
        // Shifted mapping: the key argument goes under "userId" and the position argument under
        // "key". The tag, together with this extra "userId" entry, separates this payload from the
        // one reportPurchase sends.
        returnValue.put("userId", key);
        returnValue.put("key", position);
        returnValue.put("info", json);
        CallbackBridge.sendCallbackMap("loginGetUserDataWithUserIdCallback", returnValue);
    }

    @Override
    public void onSignOut(String result) {
        logDebug("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", result);
        CallbackBridge.sendCallbackMap("checkThirdSensitiveInfoCallback", returnValue);
    }

    @Override
    public void onSessionUpdate(String path) {
        logDebug("serverFileSelectorCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("path", path);
        CallbackBridge.sendCallbackMap("serverFileSelectorCallBack", returnValue);
    }

    @Override
    public void setFlag(int state) {
        logDebug("receiveMessageConnectStateCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("state", state);
        CallbackBridge.sendCallbackMap("receiveDataFromWatchOnConnectCallback", returnValue);
    }

    @Override
    public void onNotification(String channel) {
        logDebug("receiveMessageFromWatchCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        // The string argument is sent under "msg".
        returnValue.put("msg", channel);
        CallbackBridge.sendCallbackMap("receiveDataFromWatchOnMessageCallBack", returnValue);
    }

    @Override
    public void setState(int received) {
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("status", received);
        CallbackBridge.sendCallbackMap("copy2SystemDCIMCallback", returnValue);
    }

    @Override
    public void setVisible(boolean channel) {
        logDebug("图片相册和拍照获取成功的回调, permission:" + channel);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("permission", channel);
        CallbackBridge.sendCallbackMap("cameraAlbumPermissionCallback", returnValue);
    }

    @Override
    public void setRange(int channel, int type) {
        logDebug("图片相册和拍照获取成功的回调, type:" + channel + "result:" + type);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The two ints go under "type" and "result" in argument order.
        returnValue.put("type", channel);
        returnValue.put("result", type);
        CallbackBridge.sendCallbackMap("showPhotoCameraAuthorizationCallback", returnValue);
    }

    @Override
    public void notifyProgress(int result, int channel, String errorMsg) {
    }

    @Override
    public void setTimerValue(int code, String error) {
    }

    @Override
    public void setFlags(int received) {
        logDebug("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", received);
        // setFlags, setRetryCount and setMaxCount each send a single int under "code" and differ
        // only in tag.
        CallbackBridge.sendCallbackMap("sendFileToWatchOnSendResultCallBack", returnValue);
    }

    @Override
    public void setCount(int status) {
        logDebug("设置激励视频按钮状态, status:" + status);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("status", status);
        CallbackBridge.sendCallbackMap("setVideoButtonStatus", returnValue);
    }


    // reports the video with result 1
    @Override
    public void setMode(int string) {
        // Delegates so that the tag and payload shape stay identical to onVideoPlayed's. The
        // argument ends up under "videoFlag".
        onVideoPlayed(string, 1);
    }

    @Override
    public int getAdStatus(int resultCode) {
        return 0;
    }

    @Override
    public void setSlot(int code) {
        HashMap<String, Object> returnValue = new HashMap<>();
        // The int is forwarded under "platType".
        returnValue.put("platType", code);
        CallbackBridge.sendCallbackMap("afterShareApp", returnValue);
    }

    @Override
    public void onStart() {
        logDebug("好评回调了");
        // Empty payload, so the tag alone signals the event.
        CallbackBridge.sendCallbackMap("afterComment", new HashMap<>());
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void setDeviceType(int code) {
        logInfo("serverLoginResultCallBack---type:" + code);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("type", code);
        CallbackBridge.sendCallbackMap("serverLoginResultCallBack", returnValue);
    }

    @Override
    public void notifyDetails(int code, String msg, String result) {
        logDebug("uploadCloudArchiveCallback");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("msg", msg);
        // The third argument goes under "key". Unlike reportSubmit, there is no "value" entry.
        returnValue.put("key", result);
        CallbackBridge.sendCallbackMap("uploadCloudArchiveCallback", returnValue);
    }

    @Override
    public void notifyCodeChanged(int code, int result, String channel) {
    }

    @Override
    public void reportAnalytics(String type, String btType) {
        logDebug("locationByIpCallback---code:" + type + ",msg:" + btType);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", type);
        returnValue.put("msg", btType);
        CallbackBridge.sendCallbackMap("locationByIpCallback", returnValue);
    }

    @Override
    public void setTimeout(int result) {
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", result);
        // setTimeout, setIndex, setLevel and setLegacyMode each forward one int under "result" and
        // differ only by tag.
        CallbackBridge.sendCallbackMap("certificationCallback", returnValue);
    }

    @Override
    public void setPreference(String preference, String channel) {
        logDebug("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        // The two strings become "moduleName" and "assetPath". A failure for the same module
        // arrives through setCookie under a separate tag.
        returnValue.put("moduleName", preference);
        returnValue.put("assetPath", channel);
        CallbackBridge.sendCallbackMap("downloadGoogleAssetSuccessCallBack", returnValue);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setPriority(String preference, int state) {
    }

    @Override
    public void setRetryCount(int key) {
        logDebug("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", key);
        CallbackBridge.sendCallbackMap("sendMessageToWatchOnSendResultCallBack", returnValue);
    }

    // reports the video with result 0 and the given action time
    @Override
    public void setDuration(int appId, long finishTimestamp) {
        // finishTimestamp is passed through unchanged. Here actionTime therefore comes from the
        // caller, not from currentTimeMillis as in setCode.
        onVideoPlayedWithStatus(appId, 0, finishTimestamp);
    }


    @Override
    public void showDialog(int name, String msg) {
    }

    @Override
    public void notifyPayload(int name, String msg) {
    }

    @Override
    public void reportResult(int name, String msg) {
    }

    @Override
    public void onStatusChanged(int name, String msg) {
    }

    @Override
    public String encodeValue(String name, String msg, short score) {
        return "";
    }

    @Override
    public int getCount(int type, String rewardedTs) {
        return 0;
    }

    @Override
    public int getBalance() {
        return 0;
    }

    @Override
    public int getSessionCount() {
        return 0;
    }

    @Override
    public void onItemSelected(int type, String desc) {

    }

    @Override
    public void setIndex(int type) {
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", type);
        CallbackBridge.sendCallbackMap("checkCertificationedCallback", returnValue);
    }

    @Override
    public void onSyncComplete(String channel) {
        logDebug("图片相册和拍照获取成功的回调, path:" + channel);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("path", channel);
        CallbackBridge.sendCallbackMap("imagePickCallback", returnValue);
    }

    @Override
    public void setLevel(int type) {
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", type);
        CallbackBridge.sendCallbackMap("requestGameOverBigAdsCallback", returnValue);
    }

    @Override
    public void setMaxCount(int result) {
        logDebug("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", result);
        CallbackBridge.sendCallbackMap("cancelFileToWatchCancelResultCallBack", returnValue);
    }

    @Override
    public void onNotice(String result) {
    }

    @Override
    public void setOrientation(int type) {
        logDebug("initWatchConnect");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("state", type);
        CallbackBridge.sendCallbackMap("initWatchConnectCallBack", returnValue);
    }

    @Override
    public void updateItemList(List<Map<String, String>> itemDataList) {
        // The list is passed through untouched. updateOfferList, updateHistory,
        // updateSearchResults and updateCategories do the same, each with its own tag.
        CallbackBridge.sendCallbackList("getFailedOrdersByPlatCallback", itemDataList);
    }

    @Override
    public void updateOfferList(List<Map<String, String>> offerList) {
        CallbackBridge.sendCallbackList("getFixOrdersByPlatCallback", offerList);
    }

    @Override
    public void updateHistory(List<Map<String, String>> historyList) {
        CallbackBridge.sendCallbackList("startRestoreStaticCallback", historyList);
    }

    @Override
    public void onBannerClick(String customTag) {
        logDebug("feedbackOverCallback tag:" + customTag);
        HashMap<String, Object> returnValue = new HashMap<>(2);
        returnValue.put("tag", customTag);
        CallbackBridge.sendCallbackMap("feedbackOverCallback", returnValue);
    }

    @Override
    public void setPosition(int code) {
        logDebug("onAdsClick---adzType: " + code);
        HashMap<String, Object> returnValue = new HashMap<>();
        // The int is forwarded as "adzType".
        returnValue.put("adzType", code);
        CallbackBridge.sendCallbackMap("adsClickCallback", returnValue);
    }

    @Override
    public void updateSearchResults(List<Map<String, String>> searchResultsList) {
        CallbackBridge.sendCallbackList("getRefundProductCallback", searchResultsList);
    }

    @Override
    @Deprecated
    public void setLegacyMode(int tag) {
        // Still forwards the event despite @Deprecated. Overriding callers get a compile-time
        // deprecation warning, but the game still receives the callback.
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("result", tag);
        CallbackBridge.sendCallbackMap("needCertificationCallback", returnValue);
    }

    @Override
    @Deprecated
    public void setLegacyFlag(int stype) {
        logDebug("视频展示回调, videoFlag:" + stype);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("videoFlag", stype);
        // actionTime is stamped with currentTimeMillis at forwarding time, as in setCode.
        returnValue.put("actionTime", System.currentTimeMillis());
        CallbackBridge.sendCallbackMap("videoShow", returnValue);
    }

    @Override
    public void reportRange(String atype, long psize, long percentage) {
        logDebug("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> result = new HashMap<>();
        result.put("moduleName", atype);
        // psize is stored as "totalSize" and percentage as "downloadSize". Both are boxed as Long
        // and sent as given, with no ratio computed here.
        result.put("totalSize", psize);
        result.put("downloadSize", percentage);
        CallbackBridge.sendCallbackMap("downloadGoogleAssetScheduleCallBack", result);
    }

    @Override
    public void onWarning(String filePath) {
        logDebug("receiveFileFromWatchCallBack");
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("filePath", filePath);
        CallbackBridge.sendCallbackMap("receiveDataFromWatchOnFileCallback", returnValue);
    }

    @Override
    public void updateAccount(String type, String msg) {
        logDebug("redeemVerifyCodeCallback---code:" + type + ",msg:" + msg);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", type);
        returnValue.put("msg", msg);
        CallbackBridge.sendCallbackMap("redeemVerifyCodeCallback", returnValue);
    }

    @Override
    public void reportLocation(int type, String id, String state, String len, String id2, double value,
                               double value2) {
        logDebug("locationCallback, code:" + type + ",country:" + id + ",state:" + state + ",city:" + len
                + ",subLocality:" + id2 + ",lat:" + value + ",lng:" + value2);
        HashMap<String, Object> result = new HashMap<>();
        // The seven arguments map by position to code, country, state, city, subLocality, lat and
        // lng. lat and lng are boxed as Double.
        result.put("code", type);
        result.put("country", id);
        result.put("state", state);
        result.put("city", len);
        result.put("subLocality", id2);
        result.put("lat", value);
        result.put("lng", value2);
        CallbackBridge.sendCallbackMap("locationCallback", result);
    }

    @Override
    public void updateCategories(List<Map<String, String>> itemDataList) {
        CallbackBridge.sendCallbackList("getQryGivenGiftCallback", itemDataList);
    }

    @Override
    public void setSize(int width, int height) {
        HashMap<String, Object> returnValue = new HashMap<>();
        // The dimensions go under "width" and "height" as Integers.
        returnValue.put("width", width);
        returnValue.put("height", height);
        CallbackBridge.sendCallbackMap("notifyScreenSizeChanged", returnValue);
    }

    @Override
    public void setTimestamp(long progress) {
        logDebug("querySendFileToWatchProgress");
        HashMap<String, Object> returnValue = new HashMap<>();
        // The long is sent as a Long under "progress".
        returnValue.put("progress", progress);
        CallbackBridge.sendCallbackMap("querySendFileToWatchProgress", returnValue);
    }

    @Override
    public void setAmount(int adzType, double ecpm) {
        logDebug("adECPMCallBack, adzType:" + adzType + " ecpm:" + ecpm);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("adzType", adzType);
        // adzType stays an Integer and ecpm is boxed as a Double.
        returnValue.put("ecpm", ecpm);
        CallbackBridge.sendCallbackMap("AdECPMCallBack", returnValue);
    }

    @Override
    public void notifyUpdate(int code, String key) {
        logDebug("loginUploadUserDataCallback, code:" + code + ",key:" + key);
        HashMap<String, Object> returnValue = new HashMap<>();
        returnValue.put("code", code);
        returnValue.put("key", key);
        CallbackBridge.sendCallbackMap("loginUploadUserDataCallback", returnValue);
    }

    // only logs the finish date, nothing is forwarded to the game
    @Override
    public void reportRecord(String id, String productId, String token, String data, long finishDate,
                              String extra) {
        logInfo("Pay finishDate:" + finishDate);
    }

    @Override
    public void onReset() {
    }
}
