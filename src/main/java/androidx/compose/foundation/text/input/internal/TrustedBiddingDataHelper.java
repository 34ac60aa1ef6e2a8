/*
 * Creates a new TrustedBiddingData builder with no fields set; the other static method has an
 * empty body and does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.TrustedBiddingData;

public final class TrustedBiddingDataHelper {
    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static void noOp() {
    }
}
