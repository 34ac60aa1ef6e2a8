/*
 * A single static helper that sets the sample MIME type on a TrackChangeEvent builder, passing the
 * string unchanged.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class h0_2 {
    public static void d(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }
}
