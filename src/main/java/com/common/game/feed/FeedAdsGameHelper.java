package com.common.game.feed;

import app.context.AppHelper;
import app.util.COMLogger;

import bridge.GameCallbackBridge;

import com.common.common.helper.AdsManagerHelper;

/**
 * 游戏开始页与结束页的信息流广告、结束页大图广告：按游戏给出的数量向广告模块预先请求
 */
public class FeedAdsGameHelper {

    private static final String TAG = "COM-FeedAdsGame";
    private static final String ENTRANCE_START = "GameStart";
    private static final String ENTRANCE_OVER = "GameOver";
    private static final String ENTRANCE_OVER_BIG = "GameOverBigAds";

    /** requestGameOverBigAdsCallback: the big ad could not be had */
    private static final int RESULT_FAILED = 0;

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        request(ENTRANCE_START, startSceneCount);
        request(ENTRANCE_OVER, overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        request(ENTRANCE_OVER_BIG, 1);
    }

    /** Requests the game-over big ad; a failure reaches the game as requestGameOverBigAdsCallback(0). */
    public static void requestGameOverBigAdsStatic() {
        AdsManagerHelper.getInstance().requestFeedAds(AppHelper.getApplication(), ENTRANCE_OVER_BIG, 1,
                (msg, code) -> {
                    COMLogger.logTaggedDebug(TAG, "game over big ad failed: " + code + " " + msg);
                    GameCallbackBridge.requestGameOverBigAdsCallback(RESULT_FAILED);
                });
    }

    private static void request(final String entrance, int count) {
        if (count <= 0) {
            return;
        }
        AdsManagerHelper.getInstance().requestFeedAds(AppHelper.getApplication(), entrance, count,
                (msg, code) -> COMLogger.logTaggedDebug(TAG, entrance + " feed ads failed: " + code + " " + msg));
    }
}
