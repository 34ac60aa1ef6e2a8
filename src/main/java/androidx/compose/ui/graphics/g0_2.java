/*
 * A single static helper that sets the container MIME type on a TrackChangeEvent builder, passing
 * the string unchanged.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class g0_2 {
    public static void c(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }
}
