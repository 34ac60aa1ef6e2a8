/*
 * Static forwarders that clear a notification delegate, reset a RenderNode's pivot, and toggle
 * offloaded playback on an AudioTrack builder.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;
import android.media.AudioTrack;

public final class h_2 {
    public static void d(NotificationManager notificationManager) {
        // Passing null removes any delegate set earlier, such as the one g.e installs.
        notificationManager.setNotificationDelegate(null);
    }

    public static void e(RenderNode renderNode) {
        // This returns the pivot to the node's center, undoing values set through setPivotX or
        // setPivotY.
        renderNode.resetPivot();
    }

    public static void f(AudioTrack.Builder builder, boolean z) {
        builder.setOffloadedPlayback(z);
    }
}
