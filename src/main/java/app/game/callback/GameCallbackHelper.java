/*
 * Defines the callback surface the game layer talks to, and picks which bridge implements it at
 * run time. getInstance returns NativeCallbackBridge when UserApp reports the C_GAME_APP type
 * name, and CallbackBridge otherwise. Each call also stores the reported type in a static field,
 * which both log helpers put in front of every message. Everything else is abstract, so each
 * bridge must supply the whole set of callbacks and queries.
 */
package app.game.callback;

import com.common.common.AppType;
import com.common.common.UserApp;

import java.util.List;
import java.util.Map;

import app.util.COMLogger;

public abstract class GameCallbackHelper {
    
    /**
     * Tag passed unchanged to every COMLogger call made through this class.
     */
    private static String logTag = "COM-GameCallbackHelper";
    /**
     * Static, so it is shared by every instance and both bridges; it reads "Undefined" until the
     * first getInstance call, and after that it holds whatever type that call saw.
     */
    private static String appType = "Undefined";

    /**
     * Each call looks up the app type afresh, so the bridge it returns can change if UserApp
     * starts reporting a different type. The equality test is called on the constant name, so a
     * null app type yields CallbackBridge without a NullPointerException.
     */
    public static GameCallbackHelper getInstance() {
        GameCallbackHelper helper = AppType.C_GAME_APP.name.equals(UserApp.getAppType()) ?
                NativeCallbackBridge.getInstance() : CallbackBridge.getInstance();
        // Set only after the bridge is chosen and read from UserApp a second time; logging before
        // any getInstance call still shows "Undefined".
        appType = UserApp.getAppType();
        return helper;
    }

    /**
     * Prefixes the current app type and a space, so type "T" and message "ready" log as "T ready";
     * it writes through COMLogger.logDebug.
     */
    public void logInfo(String message) {
        COMLogger.logDebug(logTag, appType + " " + message);
    }

    /**
     * Builds the same prefixed text as logInfo but writes it through COMLogger.logTaggedDebug.
     */
    public void logDebug(String message) {
        COMLogger.logTaggedDebug(logTag, appType + " " + message);
    }

    /**
     * None of the abstract methods from here to the end is called by this class's own code;
     * callers reach them on the bridge returned by getInstance.
     */
    public abstract void onEntityReceived(String entity);
    public abstract void onSessionUpdate(String session);
    public abstract void updateSearchResults(List<Map<String, String>> results);
    public abstract void onMessageReceived(String message);
    public abstract void onTokenReceived(String token);
    public abstract void updateHistory(List<Map<String, String>> history);
    public abstract void updateCategories(List<Map<String, String>> categories);
    public abstract void updateItemList(List<Map<String, String>> items);
    public abstract void updateOfferList(List<Map<String,String>> offers);
    public abstract void onPlacementFilled(int placementId, String status);
    /**
     * Unlike most members here, this one hands a value back to the caller, so an implementation
     * must return a meaningful count rather than just record the call.
     */
    public abstract int getCount(int index, String placement);
    public abstract void onError(int isFullScreen, String placement);
    public abstract void onInit();
    public abstract void onStart();
    public abstract void onComplete();
    public abstract void setSlot(int slotId);
    public abstract void onSignOut(String placement);
    public abstract void onBannerClick(String placement);
    public abstract void onReset();
    public abstract void setEnabled(boolean flag);
    public abstract void setVisible(boolean flag);
    public abstract void setSize(int width, int height);
    public abstract int getSessionCount();
    public abstract int getAdStatus(int index);
    public abstract void setCount(int onCount);
    public abstract void setTitle(int index, String failureCode);
    public abstract void setMuted(boolean flag);
    public abstract void setRange(int start, int end);
    public abstract void onNotice(String message);
    public abstract void notifyUpdate(int placementId, String update);
    public abstract void onWarning(String placement);
    public abstract void sendEvent(String event, String status);
    public abstract void setValue(int index, String value);
    public abstract void setLabel(int index, String time);
    public abstract void removeEntry(String key);
    public abstract void putValue(String key, String value);
    public abstract void setPriority(String key, int priority);
    public abstract void addEntry(String key, String value);
    public abstract void setState(int dataKey);
    public abstract void setRetryCount(int cause);
    public abstract void onSubscribed(int index, String itemId);
    public abstract void notifyFailure(String message, int slotId, String placement);
    public abstract void reportSession(String itemId, String eventName, String userId, long timestamp);
    public abstract void setCode(int dataKey);
    public abstract void notifyCodeChanged(int codeType, int status, String eventName);
    public abstract void cancelEvent(String message, int status, String errorMessage);
    public abstract void showDialog(int status, String eventName);
    public abstract void notifyProgress(int dataKey, int status, String eventName);
    public abstract void notifyDetails(int ignitePlacement, String placementId, String eventName);
    public abstract void setPreference(String pref, String value);
    public abstract void setDuration(int key, long value);
    public abstract void updateAccount(String userId, String accountId);
    public abstract void setFlag(int dataKey);
    /**
     * Marked deprecated but still abstract, so every implementation must still provide a body.
     */
    @Deprecated
    public abstract void setLegacyFlag(int index);
    public abstract void setTimeout(int count);
    public abstract void onSyncComplete(String mediaFile);
    public abstract void setTimestamp(long timestamp);
    public abstract void reportTransaction(int itemId, String reason, String eventName, String txId);
    public abstract void onItemSelected(int selection, String value);
    public abstract void reportPurchase(int adSize, String eventName, String purchaseId);
    public abstract void notifyEvent(int adSize, String eventName);
    public abstract void resetState();
    public abstract void setCookie(String plId, int bitrGot);
    public abstract void addTag(String key, String value);
    public abstract void setLevel(int key);
    /**
     * As with setLegacyFlag, deprecation does not release implementations from defining it.
     */
    @Deprecated
    public abstract void setLegacyMode(int dataKey); // deprecated
    public abstract void notifyStatus(int slot, int status, String message);
    public abstract void reportAnalytics(String category, String eventType);
    public abstract void setFlags(int flags);
    public abstract void clearCache();
    public abstract void notifyPayload(int adSize, String eventName);
    public abstract void setOrientation(int orientation);
    public abstract void setTimerValue(int processingStatus, String eventName);
    public abstract void setDeviceType(int deviceType);
    /**
     * A boolean query whose answer comes entirely from the chosen bridge.
     */
    public abstract boolean isReady();
    public abstract void reportResult(int flag, String tag);
    public abstract void reportRange(String extractedData, long latotal, long processGreCount);
    public abstract void setMode(int type);
    public abstract void reportLocation(int pageNumber, String pageUrl, String lotInfo, String location, String posterName, double ph, double pw);
    public abstract void setUserProperty(String property, String value);
    /**
     * The only abstract member that returns a String; its result depends wholly on the bridge in
     * use.
     */
    public abstract String encodeValue(String dataValue, String actionType, short type);
    public abstract void onRegistrationId(String subType);
    public abstract void reportSubmit(int identifier, String subType, String tag, String regInfo);
    public abstract void setIndex(int levelId);
    public abstract void onAuthResult(String providerDomain, String verificationId);
    public abstract void setMaxCount(int verificationState);
    /**
     * Returns an int supplied by the bridge; nothing in this class caches or checks it.
     */
    public abstract int getBalance();
    public abstract void onNotification(String message);
    public abstract void onStatusChanged(int status, String message);
    public abstract void setPosition(int position);
    public abstract void setAmount(int index, double amount);
    public abstract void reportRecord(String first, String second, String third, String fourth, long timestamp, String extra);
    public abstract void onLoginAppServer(int code, String userInfo);
    public abstract void reportAdEvent(int code, String userInfo);
}
