/*
 * Holds a no-argument method with an empty body, and a helper that sets a RenderNode's vertical
 * pivot to the given float.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class j {
    public static void d() {
    }

    public static void f(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }
}
