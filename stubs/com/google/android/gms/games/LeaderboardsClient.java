/*
 * Stand-in for Play Games' LeaderboardsClient: keeps the player's best score on each leaderboard; its screen's
 * intent carries the leaderboard, the time span and that score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class LeaderboardsClient {
    private final Map<String, Long> scores;

    LeaderboardsClient(Map<String, Long> scores) {
        this.scores = scores;
    }

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .setPackage("com.google.android.gms").putExtra("leaderboardId", leaderboardId)
                .putExtra("timeSpan", timeSpan).putExtra("score", scores.get(leaderboardId)));
    }
}
