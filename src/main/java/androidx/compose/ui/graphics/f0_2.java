/*
 * A single static helper that records a track change reason code on a TrackChangeEvent builder.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class f0_2 {
    public static void f(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }
}
