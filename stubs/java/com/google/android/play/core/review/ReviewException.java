// Stand-in for com.google.android.play.core.review.ReviewException: the app store service can't be had
// here; the error a review request fails with.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {

    public ReviewException(int errorCode) {
        super(new Status(errorCode, "Review Error(" + errorCode + ")"));
    }

    public int getErrorCode() {
        return super.getStatusCode();
    }
}
