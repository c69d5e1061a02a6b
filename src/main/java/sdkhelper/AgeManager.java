package sdkhelper;

import android.app.Activity;
import android.content.Intent;

import app.util.COMLogger;

/**
 * 游戏服务（登录、成就、排行榜、分数）。本应用未接入游戏服务（该服务不在本构建中）：
 * 玩家始终未登录，登录请求不成功，成就与排行榜不显示，提交的成就与分数不被接收。
 */
public class AgeManager {

    private static final String TAG = "COM-GameService";

    /** 账号状态：未登录 */
    public static final int STATUS_SIGNED_OUT = 0;

    public static void init(Activity activity) {
        COMLogger.logTaggedDebug(TAG, "init: game service unavailable");
    }

    public static void onResume() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static int getAccountStatus() {
        return STATUS_SIGNED_OUT;
    }

    public static String getUserInfo() {
        return "";
    }

    public static void signIn() {
        COMLogger.logTaggedDebug(TAG, "signIn: game service unavailable, still signed out");
    }

    public static void signOut() {
        COMLogger.logTaggedDebug(TAG, "signOut: not signed in");
    }

    public static boolean isShowAchievements() {
        return false;
    }

    public static void showAchievements() {
        COMLogger.logTaggedDebug(TAG, "showAchievements: not signed in");
    }

    public static void showLeaderboards(String leaderboardId, int timeSpan) {
        COMLogger.logTaggedDebug(TAG, "showLeaderboards---id:" + leaderboardId + ", not signed in");
    }

    public static void unlockAchievements(int type, String achievementId, int increment) {
        COMLogger.logTaggedDebug(TAG, "unlockAchievements---id:" + achievementId + ", not signed in");
    }

    public static void updateScore(String leaderboardId, int score) {
        COMLogger.logTaggedDebug(TAG, "updateScore---id:" + leaderboardId + ",score:" + score + ", not signed in");
    }
}
