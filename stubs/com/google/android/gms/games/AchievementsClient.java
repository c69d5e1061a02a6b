/*
 * Stand-in for Play Games' AchievementsClient: keeps the player's unlocked achievements and incremented steps; its
 * screen's intent carries them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class AchievementsClient {
    private final Map<String, String> achievements;

    AchievementsClient(Map<String, String> achievements) {
        this.achievements = achievements;
    }

    public void unlock(String id) {
        achievements.put(id, "unlocked");
    }

    public void increment(String id, int numSteps) {
        achievements.merge(id, String.valueOf(numSteps),
                (steps, more) -> "unlocked".equals(steps) ? steps : String.valueOf(Integer.parseInt(steps) + numSteps));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .setPackage("com.google.android.gms").putExtra("achievements", achievements.toString()));
    }
}
