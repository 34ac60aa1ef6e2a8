// Stand-in for com.google.android.play.core.review.ReviewInfo: the app store service can't be had here, so
// no review info is ever made.
package com.google.android.play.core.review;

public abstract class ReviewInfo {

    ReviewInfo() {
    }
}
