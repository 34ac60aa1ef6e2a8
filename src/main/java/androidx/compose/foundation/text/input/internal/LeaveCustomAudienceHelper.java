/*
 * Creates a new builder for a leave-custom-audience request; the other static method has an empty
 * body and does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public final class LeaveCustomAudienceHelper {
    public static LeaveCustomAudienceRequest.Builder newBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static void noOp() {
    }
}
