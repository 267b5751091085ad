/*
 * Stand-in for Google Play Games' LeaderboardsClient (the SDK is not part of this build): it hands
 * back the intent of the Play Games screen that shows a leaderboard, an action that no app of
 * this machine answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", leaderboardId));
    }
}
