/*
 * Static forwarders to five platform calls: creating a named Binder token, turning off a
 * RenderNode's forced layer, rotating a RenderNode, setting a display cutout on a WindowInsets
 * builder, and enabling TLS session tickets on a socket.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;
import android.os.Binder;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

public final class l {
    public static Binder b() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }

    public static void c(RenderNode renderNode) {
        // Passing false with a null paint removes the forced compositing layer that e.e turns on
        // with its paint.
        renderNode.setUseCompositingLayer(false, null);
    }

    public static void d(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }

    public static void e(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }

    public static void f(SSLSocket sSLSocket) {
        // SSLSockets rejects any socket not created by the platform's own TLS provider, throwing
        // IllegalArgumentException.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
