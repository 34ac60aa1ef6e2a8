/*
 * Static wrappers over Android graphics calls: they create a RenderNode with a fixed debug name,
 * build a WindowInsets.Builder seeded from existing insets, set a node's rotation about the Z axis
 * and shift a node vertically.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class EdgeEffectRenderHelpers {
    public static RenderNode createEdgeEffectRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static WindowInsets.Builder newWindowInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setRotation(RenderNode node, float rotation) {
        node.setRotationZ(rotation);
    }

    public static void offsetVertically(RenderNode node, int offset) {
        node.offsetTopAndBottom(offset);
    }
}
