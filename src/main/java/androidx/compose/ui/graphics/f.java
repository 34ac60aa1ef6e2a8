/*
 * A single static helper that tells a RenderNode its content has no overlapping rendering.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class f {
    public static void d(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }
}
