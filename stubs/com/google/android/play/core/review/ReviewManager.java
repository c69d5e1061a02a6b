/*
 * Stand-in for Play's in-app review ReviewManager (com.google.android.play:review, Google Maven only): a review flow
 * is granted on request, and launching it shows the rating sheet over the given activity; the launch finishes when
 * the player closes the sheet, without telling whether or how the player rated (as Play does).
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo());
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Rate this app on Google Play")
                .setPositiveButton("Submit", null)
                .setNegativeButton("Not now", null)
                .setOnDismissListener(dialog -> source.setResult(null))
                .show();
        return source.getTask();
    }
}
