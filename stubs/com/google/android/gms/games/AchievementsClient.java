/*
 * Stand-in for Google Play Games' AchievementsClient (the SDK is not part of this build): it hands
 * back the intent of the Play Games screen that shows the achievements, an action that no app of
 * this machine answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<Intent>(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
