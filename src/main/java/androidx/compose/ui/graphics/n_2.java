/*
 * Static forwarders that mark a shortcut builder as long-lived and set a RenderNode's spot shadow
 * color as a packed ARGB int.
 */
package androidx.compose.ui.graphics;

import android.content.pm.ShortcutInfo;
import android.graphics.RenderNode;

public final class n_2 {
    public static void d(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }

    public static void e(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
