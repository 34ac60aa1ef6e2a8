/*
 * Static helpers that create a RenderNode labeled Compose and set a node's vertical translation in
 * pixels.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class o {
    public static RenderNode b() {
        return new RenderNode("Compose");
    }

    public static void c(RenderNode renderNode, float f) {
        renderNode.setTranslationY(f);
    }
}
