/*
 * Stand-in for Google Play Games services (v1 clients over a signed-in Google account). The Play Games service's
 * side is kept here: each player's unlocked achievements, incremented steps and best leaderboard scores.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Games {
    /** player id -> achievement id -> "unlocked" or its steps */
    private static final Map<String, Map<String, String>> achievements = new HashMap<>();
    /** player id -> leaderboard id -> best score */
    private static final Map<String, Map<String, Long>> scores = new HashMap<>();

    private Games() {
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(achievements.computeIfAbsent(account.getId(), id -> new TreeMap<>()));
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(scores.computeIfAbsent(account.getId(), id -> new TreeMap<>()));
    }
}
