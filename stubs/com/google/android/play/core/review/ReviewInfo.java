/* Stand-in for com.google.android.play.core.review.ReviewInfo (Play in-app review): a granted review flow. */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
