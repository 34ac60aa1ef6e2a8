/*
 * Creates a new measurement DeletionRequest builder with no fields set yet.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestHelper {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
