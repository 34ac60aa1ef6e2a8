/*
 * A single static helper that sets a RenderNode's horizontal scale to the given factor.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class c_2 {
    public static void d(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }
}
