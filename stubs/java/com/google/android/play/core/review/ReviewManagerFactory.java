// Stand-in for com.google.android.play.core.review.ReviewManagerFactory: the app store service can't be had
// here, so asking for a review flow fails with PLAY_STORE_NOT_FOUND and no review is ever shown; the
// asks are counted for tests.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManagerFactory {
    // ReviewErrorCode.PLAY_STORE_NOT_FOUND of the real library
    private static final int PLAY_STORE_NOT_FOUND = -1;

    private static final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    private ReviewManagerFactory() {
    }

    /** For tests: how many review flows were asked for so far. */
    public static int reviewRequestsForTest() {
        return requests.get();
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                requests.incrementAndGet();
                return Tasks.forException(new ReviewException(PLAY_STORE_NOT_FOUND));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.forResult(null);
            }
        };
    }
}
