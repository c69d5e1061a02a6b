package com.common.third.manager;

import android.app.Activity;

import app.context.AppHelper;
import app.util.COMLogger;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Google Play 应用内评价：请求评价流程，并在当前界面上展示评价卡片
 */
public class InAppReview {

    private static final String TAG = "COM-InAppReview";

    public static void reviewToGooglePlay() {
        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                COMLogger.logTaggedDebug(TAG, "review flow refused: " + request.getException());
                return;
            }
            COMLogger.logTaggedDebug(TAG, "review flow granted, launching it on " + activity.getLocalClassName());
            manager.launchReviewFlow(activity, request.getResult())
                    .addOnCompleteListener(launch -> COMLogger.logTaggedDebug(TAG, "review flow finished"));
        });
    }
}
