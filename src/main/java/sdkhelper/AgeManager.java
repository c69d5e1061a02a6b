package sdkhelper;

import android.app.Activity;
import android.content.Intent;

import app.util.COMLogger;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏服务(Google Play 游戏)：用设备上的 Google 账号登录，玩家信息、成就(解锁/增加步数)、排行榜分数，
 * 成就与排行榜界面。未登录时成就与分数不提交、界面不打开。
 */
public class AgeManager {

    private static final String TAG = "COM-GameService";

    /** 账号状态：未登录 */
    public static final int STATUS_SIGNED_OUT = 0;
    public static final int STATUS_SIGNED_IN = 1;
    /** 成就类型：增加步数的成就；其余类型直接解锁 */
    public static final int TYPE_INCREMENTAL = 1;
    private static final int RC_GAMES_UI = 9004;

    private static Activity activity;
    private static GoogleSignInClient client;
    private static GoogleSignInAccount account;
    private static Player player;

    public static void init(Activity activity) {
        AgeManager.activity = activity;
        client = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    /** 回到游戏时重新静默登录已登录的玩家(设备上的账号可能已移除) */
    public static void onResume() {
        if (account != null) {
            signIn();
        }
    }

    /** 玩家在游戏服务界面中退出了登录 */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GAMES_UI && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            account = null;
            player = null;
        }
    }

    public static int getAccountStatus() {
        return account == null ? STATUS_SIGNED_OUT : STATUS_SIGNED_IN;
    }

    public static String getUserInfo() {
        if (player == null) {
            return "";
        }
        try {
            return new JSONObject().put("playerId", player.getPlayerId()).put("displayName", player.getDisplayName()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static void signIn() {
        client.silentSignIn().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                COMLogger.logTaggedDebug(TAG, "signIn failed: " + task.getException().getMessage());
                account = null;
                player = null;
                return;
            }
            account = task.getResult();
            Games.getPlayersClient(activity, account).getCurrentPlayer().addOnCompleteListener(current -> {
                if (!current.isSuccessful()) {
                    COMLogger.logTaggedDebug(TAG, "getCurrentPlayer failed: " + current.getException());
                    return;
                }
                player = current.getResult();
                COMLogger.logTaggedDebug(TAG, "signed in: " + getUserInfo());
            });
        });
    }

    public static void signOut() {
        client.signOut();
        account = null;
        player = null;
    }

    public static boolean isShowAchievements() {
        return account != null;
    }

    public static void showAchievements() {
        if (signedIn("showAchievements")) {
            show(Games.getAchievementsClient(activity, account).getAchievementsIntent());
        }
    }

    public static void showLeaderboards(String leaderboardId, int timeSpan) {
        if (signedIn("showLeaderboards")) {
            show(Games.getLeaderboardsClient(activity, account).getLeaderboardIntent(leaderboardId, timeSpan));
        }
    }

    public static void unlockAchievements(int type, String achievementId, int increment) {
        if (!signedIn("unlockAchievements")) {
            return;
        }
        if (type == TYPE_INCREMENTAL) {
            Games.getAchievementsClient(activity, account).increment(achievementId, increment);
        } else {
            Games.getAchievementsClient(activity, account).unlock(achievementId);
        }
    }

    public static void updateScore(String leaderboardId, int score) {
        if (signedIn("updateScore")) {
            Games.getLeaderboardsClient(activity, account).submitScore(leaderboardId, score);
        }
    }

    private static boolean signedIn(String what) {
        if (account == null) {
            COMLogger.logTaggedDebug(TAG, what + ": not signed in");
        }
        return account != null;
    }

    private static void show(Task<Intent> screen) {
        screen.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                activity.startActivityForResult(task.getResult(), RC_GAMES_UI);
            }
        });
    }
}
