package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;
import app.tracking.AppsFlyerManager;
import app.tracking.ErrorReporter;
import app.tracking.FirebaseEventSender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import engine.GameCallbackBridge;
import engine.SoundEffectManager;
import services.NewIconAdsManager;
import services.PrivacyRecallHelper;
import services.SdkInitCallbacks;
import app.util.COMLogger;
import ranklist.RanklistApi;
import cloud.CloudArchiveApi;
import permission.PermissionCallback;
import redeem.RedeemApi;
import holder.ActivityHolder;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static SoundEffectManager sC2dSound;

    /**
     * event事件计时开始
     *
     */
    public static void onNewEventDurationStart(String event_id) {
        COMLogger.logTaggedDebug(TAG,"onNewEventDurationStart eventId = "+event_id);

        BaseHelper.onNewEventDurationStart(event_id);
    }

    /**
     * 只记录一次的event
     *
     * @param event_id 该次事件id
     */
    public static void onNewEventOnlyOnce(String event_id) {
        COMLogger.logTaggedDebug(TAG, "onNewEventOnlyOnce event_id = " + event_id);

        BaseHelper.onNewEventOnlyOnce(event_id);
    }

    /**
     * 新event事件记录(上报AppsFlyer)
     *
     * @param event_id       该次事件id
     * @param jsonProperties 事件相关的属性参数
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        COMLogger.logTaggedDebug(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonProperties);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = (Object) jsonObject.get(key);
                eventValMap.put(key, value);
            }

            AppsFlyerManager.logEventWithParams(event_id, eventValMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新event事件记录(上报firebase)
     *
     * @param event_id       该次事件id
     * @param jsonProperties 事件相关的属性参数
     */
    public static void onNewEventToFirebase(String event_id, String jsonProperties) {
        COMLogger.logTaggedDebug(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonProperties);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = (Object) jsonObject.get(key);
                eventValMap.put(key, value);
            }

            FirebaseEventSender.logEvent(event_id, eventValMap);

        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    /**
     * 页面记录间隔结束
     *
     * @param page_id 此次页面id
     */
    public static void onPageEnd(String page_id) {
        COMLogger.logTaggedDebug(TAG,"onPageEnd page_id = " + page_id);
        BaseHelper.onPageEnd(page_id);
    }

    /**
     * 页面记录间隔开始
     *
     * @param page_id 此次页面id
     */
    public static void onPageStart(String page_id) {
        COMLogger.logTaggedDebug(TAG,"onPageStart page_id = " + page_id);
        BaseHelper.onPageStart(page_id);
    }

    /**
     * 是否需要下载资源 游戏调用
     *
     * @return 是否需要下载资源
     */
    public static boolean onlineResStatic() {
        COMLogger.logTaggedDebug(TAG, "onlineResStatic");

        boolean ret =  ConstantReader.getAdsBoolean("onlineRes", false);

        UserApp.LogD(TAG,"\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u9700\u8981\u4e0b\u8f7d\u8d44\u6e90\uff1a"+ret);

        return ret;
    }

    /**
     * 通过包名打开应用
     *
     * @param index app package index
     */
    public static void openApp(int index) {
        COMLogger.logTaggedDebug(TAG,"openApp");
        UserApp.curApp().openApp(getAppPackage(index));
    }

    /**
     * 通过Scheme URL打开指定的app应用
     *
     * @param pkgName 包名
     * @param scheme  URL
     * @return boolean
     */
    public static boolean openAppScheme(String pkgName, String scheme){
        COMLogger.logTaggedDebug(TAG,"openAppScheme");

        Context c = AppHelper.getInstance().getContext();
        PackageManager pm = c.getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (!info.enabled) { // disabled app
                return false;
            } else {
                Uri uri = Uri.parse(scheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(c, intent);
            }

            return true;

        } catch (PackageManager.NameNotFoundException e) { // uninstall app
            UserApp.LogD(TAG,String.format(Locale.ENGLISH,"\u901a\u8fc7Scheme\u6253\u5f00App\u5931\u8d25,\u5305\u540d:%s, scheme url:%s", pkgName, scheme));
        }

        return false;
    }

    /**
     * 通知开放SDK打开OPPO超休闲游戏中心
     */
    public static void openOppoGameCenterStatic(){
        UserApp.LogD(TAG,"\u6e38\u620f\u8c03\u7528\uff0c\u6253\u5f00Oppo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity\u4e3a\u7a7a");
            return;
        }

        UserApp.setAllowShowInter(false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * 打开隐私召回页
     */
    public static void openPrivacyRecallActStatic(){
        COMLogger.logTaggedDebug(TAG,"openPrivacyRecallActStatic");

        PrivacyRecallHelper.openPrivacyRecall();
    }

    /**
     * 通过路径打开网页
     *
     * @param url     url
     * @param flag    未使用
     */
    @Deprecated
    public static void openUrl(String url, boolean flag){

        openUrl(url);
    }

    /**
     * 通知开放SDK打开VIVO超休闲游戏中心
     */
    public static void openVivoGameCenterStatic(){
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u6253\u5f00Vivo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity\u4e3a\u7a7a");
            return;
        }

        UserApp.setAllowShowInter(false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    /**
     * 暂停全部音效
     */
    public static void pauseAllEffects(){
        COMLogger.logTaggedDebug(TAG,"pauseAllEffects");

        sC2dSound.pauseAllEffects();
    }

    /**
     * 暂停音效
     *
     * @param soundId soundId
     */
    public static void pauseEffect(int soundId){
        COMLogger.logTaggedDebug(TAG,"pauseEffect");

        sC2dSound.pauseEffect(soundId);
    }

    /**
     * 购买按钮点击的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payClickEventStatic(String ref) {
        COMLogger.logTaggedDebug(TAG,"payClickEventStatic---sku:"+ref);

        PayManagerTemplate.payClickEventStatic(ref);
    }

    /**
     * 商品购买失败的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payFailEventStatic( String ref) {
        COMLogger.logTaggedDebug(TAG,"payFailEventStatic---sku:"+ref);

        PayManagerTemplate.payFailEventStatic(ref);
    }

    /**
     * 购买界面展示的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payShowEventStatic(String ref) {
        COMLogger.logTaggedDebug(TAG,"payShowEventStatic---sku:"+ref);

        PayManagerTemplate.payShowEventStatic(ref);
    }

    /**
     * playEffect
     *
     * @param path   path
     * @param isLoop isLoop
     * @return int
     */
    public static int playEffect(String path, boolean isLoop) {
        COMLogger.logTaggedDebug(TAG,"playEffect");

        return playEffect(path,isLoop,1.0f,0.0f,1.0f);
    }

    /**
     * 播放视频或者插屏广告
     *
     * @param showInterstitial 是否是插屏广告
     * @param admobKey 广告key
     */
    public static boolean playVideoStatic(boolean showInterstitial, String admobKey) {
        COMLogger.logTaggedDebug(TAG,"playVideoStatic showInterstital = " + showInterstitial + ", game = " + admobKey);

        return AdsManagerHelper.getInstance().playVideoStatic(
                showInterstitial, admobKey);
    }

    /**
     * 预加载音效文件
     *
     * @param path audio path, 多个路径以逗号分隔
     */
    public static void preloadEffect(String path){
        COMLogger.logTaggedDebug(TAG,"preloadEffect");

        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (path.contains(",")) {
            String[] paths = path.split(",");
            for (int i = 0; i < paths.length; i++) {
                if (!TextUtils.isEmpty(paths[i])) {
                    sC2dSound.preloadEffect(paths[i]);
                }
            }
        } else {
            sC2dSound.preloadEffect(path);
        }
    }

    /**
     * 拉取云存档
     *
     * @param callback 云存档的key
     */
    public static void pullCloudArchive(final String callback) {
        COMLogger.logTaggedDebug(TAG,"uploadCloudArchive---key :" + callback);

        CloudArchiveApi.pullCloudArchive(callback, new CloudArchiveApi.Callback() {
            @Override
            public void onResult(int code, String msg, String archiveData, String time) {
                GameCallbackBridge.onPullCloudArchiveResult(code, msg, archiveData, time);
            }
        });
    }

    /**
     * 查询服务器上未完成的订单
     *
     * @return boolean
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        COMLogger.logSdkDebug("quaryUnFinishOrderFromServerStatic");

        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    /**
     * 查询服务器orderid是否正确
     *
     * @param orderID 订单号
     * @param type    状态
     */
    public static void queryOrderfromServerStatic(String orderID, int type) {
        COMLogger.logTaggedDebug(TAG,"queryOrderfromServerStatic orderID = " + orderID + ", status = " + type);

        PayManagerTemplate.queryOrderfromServerStatic(orderID, type);
    }

    /**
     * 查询向Watch端发送文件的进度
     */
    public static void querySendFileToWatchProgress(String last){
        int ret = SdkInitCallbacks.getInstance().querySendFileProgress(last);

        GameCallbackBridge.onSendFileToWatchProgress(ret);
    }

    /**
     * 上传排行榜信息
     *
     * @param rankProp             rankProp
     * @param userId               userId
     * @param rankPropertyName     rankPropertyName
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param timeSection          timeSection
     */
    public static void ranklistAddRankData(String rankProp, String userId, String rankPropertyName, String rankCustomPropertyStr, int timeSection) {
        COMLogger.logTaggedDebug(TAG,"ranklistAddRankData---rankProp:"+rankProp+",userId:"+userId+",rankPropertyName:"+rankPropertyName+",customName:"+rankCustomPropertyStr+",timeSection:"+timeSection);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.addRankData(gameId,
                        rankProp,
                        userId,
                        countryCode,
                        rankPropertyName,
                        rankCustomPropertyStr,
                        timeSection,
                        new IRanklistCallback() {
                            @Override
                            public void onFail(String code, String msg) {
                                COMLogger.logTaggedDebug(TAG,"ranklistAddRankData-onFail code:"+code+",msg:"+msg);

                                int iCode = -1;
                                try {
                                    iCode = Integer.valueOf(code);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                GameCallbackBridge.onRanklistAddRankDataResult(iCode, msg);
                            }

                            @Override
                            public void onSuccess(String data) {
                                COMLogger.logTaggedDebug(TAG,"ranklistAddRankData---onSuccess:"+data);

                                GameCallbackBridge.onRanklistAddRankDataResult(0, data);
                            }
                        });
            }
        });
    }

    /**
     * 查询排行榜状态
     */
    public static void ranklistQueryRank() {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank");

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryRank(gameId, countryCode, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank-onFail code:"+code+",msg:"+msg);

                        int iCode = -1;
                        try {
                            iCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GameCallbackBridge.onRanklistQueryRankResult(iCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank---onSuccess:"+data);

                        GameCallbackBridge.onRanklistQueryRankResult(0, data);
                    }
                });
            }
        });
    }

    /**
     * 拉取排行榜信息
     *
     * @param userId               userId
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param startIndex           startIndex
     * @param endIndex             endIndex
     * @param timeSection          timeSection
     * @param rankPropertyName     rankPropertyName
     */
    public static void ranklistQueryRankList(String userId, String rankCustomPropertyStr, int startIndex, int endIndex, int timeSection, String rankPropertyName) {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList---userId:"+userId+",customName:"+rankCustomPropertyStr+",rank:"+startIndex+",size:"+endIndex+",timeSection:"+timeSection+",rankPropertyName:"+rankPropertyName);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryRankList(gameId,
                            userId,
                            rankCustomPropertyStr,
                            startIndex,
                            endIndex,
                            timeSection,
                            rankPropertyName,
                            countryCode,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList-onFail code:"+code+",msg:"+msg);

                                    int iCode = -1;
                                    try {
                                        iCode = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    GameCallbackBridge.onRanklistQueryRankListResult(iCode, msg);
                                }

                                @Override
                                public void onSuccess(String data) {
                                    COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList---onSuccess:"+data);

                                    GameCallbackBridge.onRanklistQueryRankListResult(0, data);
                                }
                            });
            }
        });
    }


    /**
     * 拉取自己在排行榜中的信息
     *
     * @param userId               userId
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param timeSection          timeSection
     * @param rankPropertyName     rankPropertyName
     */
    public static void ranklistQueryUserRankList(String userId, String rankCustomPropertyStr, int timeSection, String rankPropertyName) {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList---userId:"+userId+",customName:"+rankCustomPropertyStr+",timeSection:"+timeSection+",rankPropertyName:"+rankPropertyName);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryUserRankList(gameId, userId, rankCustomPropertyStr, timeSection, rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList-onFail code:"+code+",msg:"+msg);

                        int iCode = -1;
                        try {
                            iCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GameCallbackBridge.onRanklistQueryUserRankListResult(iCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList---onSuccess:"+data);

                        GameCallbackBridge.onRanklistQueryUserRankListResult(0, data);
                    }
                });
            }
        });
    }

    /**
     * 判断信息流大图是否需要实时请求、实时展示
     */
    public static boolean realTimeShowBigAds(){
        COMLogger.logTaggedDebug(TAG,"realTimeShowBigAds");

        boolean isHWPPS = isHWPPS();

        boolean isRealTimeShowBigAds = ConstantReader.getAdsBoolean("RealTimeShowBigAds", false);

        if (isHWPPS && isRealTimeShowBigAds) {
            UserApp.LogD(TAG,"\u89c4\u5219\u5224\u65ad\uff0c\u5f53\u524d\u4fe1\u606f\u6d41\u5927\u56fe\u9700\u8981\uff1a\u5b9e\u65f6\u8bf7\u6c42\uff0c\u5b9e\u65f6\u5c55\u793a");
            return true;
        }else {
            return false;
        }
    }

    /**
     * 接收Watch端发来的消息
     *
     */
    public static void receiveMessageFromWatch(){
        SdkInitCallbacks.getInstance().setReceiveDataCallback(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int ret) {
                GameCallbackBridge.onWatchConnect(ret);
            }

            @Override
            public void onMessage(String s) {
                GameCallbackBridge.onWatchMessage(s);

            }

            @Override
            public void onFile(String path) {
                GameCallbackBridge.onWatchFile(path);
            }
        });
    }

    /**
     * 查询奖励兑换码
     */
    public static void redeemGetAllInfoStatic() {
        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.getAllInfo(new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic---onFail---code:" + code+",msg:"+msg);
                        GameCallbackBridge.onRedeemGetAllInfoResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
                        GameCallbackBridge.onRedeemGetAllInfoResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 获取兑换码
     * @param id 兑换参数
     */
    public static void redeemGetCodeStatic(final String id) {
        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.getCode(id, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemGetCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemGetCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 标记兑换码已兑换
     * @param type 类型
     * @param goodsCode 兑换码
     */
    public static void redeemOffCodeStatic(final String type, final String goodsCode) {
        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---code:"+goodsCode);

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.offCode(type, goodsCode, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemOffCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemOffCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 校验兑换码是否可用
     * @param code 兑换码
     */
    public static void redeemVerifyCodeStatic(final String code) {
        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---code:" + code);

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.verifyCode(code, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemVerifyCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemVerifyCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 将退款状态上报给服务器
     *
     * @param orderID 订单号
     */
    public static void refundProductFinishStatic(String orderID) {
        COMLogger.logTaggedDebug(TAG, "refundProductFinishStatic---orderNO:" + orderID);

        PayManagerTemplate.refundProductFinishStatic(orderID);
    }

    /**
     * 移除广告
     * @param position 推荐位
     */
    public static void removeAdsWidget(int position){
        UserApp.LogD(TAG, "showAds index = " + position);

        C2dxAdsViewHelper.removeAdsWidget(position);
    }

    /**
     * 移除广告
     * @param index newIcon广告索引
     */
    public static void removeAdsWidgetStatic(int index) {
        COMLogger.logTaggedDebug(TAG, "removeAdsWidgetStatic index = " + index);

        C2dxAdsViewHelper.removeAdsWidgetStatic(index);
    }

    /**
     * 移除NewIcon和Streamer广告
     *
     * @param pos_id 广告key
     * @param index  索引
     */
    public static void removeNewIconAndStreamerAdsStatic(String pos_id, int index){
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,\u79fb\u9664\u5e7f\u544a adKey:" + pos_id + " index\uff1a" + index);

        NewIconAdsManager.getInstance().removeAds(pos_id, index);
    }

    //异常上报接口
    public static void reportException(int iosCrashType, String title, String summary, String stackTrace, boolean isForce) {
        COMLogger.logTaggedDebug(TAG, "reportException---call");

        ErrorReporter.reportException(iosCrashType, title, summary, stackTrace, isForce);
    }

    /**
     * 请求相册权限，检查在主线程中执行
     *
     */
    public static void requestAlbumPermissionStatic(){
        COMLogger.logTaggedDebug(TAG,"requestAlbumPermissionStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getActivity();
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.checkAlbumPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        UserApp.LogD("COM-CameraUtil", "\u76f8\u518c\u6743\u9650\u68c0\u67e5:" + result);
                        GameCallbackBridge.onPermissionResult(result);
                    }
                });
            }
        });
    }

    //相机权限
    public static void requestCameraPermissionStatic(){
        COMLogger.logTaggedDebug(TAG, "requestCameraPermissionStatic");

        ((MainGameAct) ActivityHolder.getInstance().getActivity()).checkCameraPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                UserApp.LogD("COM-CameraUtil", "\u62cd\u7167\u6743\u9650\u68c0\u67e5:" + result);
                GameCallbackBridge.onPermissionResult(result);
            }
        });
    }

}
