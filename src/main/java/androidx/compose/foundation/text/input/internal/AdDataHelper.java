/*
 * Creates a new, empty AdData builder; the other static method has an empty body and does nothing.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdData;

public final class AdDataHelper {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }

    public static void noOp() {
    }
}
