/*
 * Static wrappers over platform calls: f always turns off a RenderNode's clip-to-bounds, and g
 * sets stable insets on a WindowInsets.Builder.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class p0_2 {
    public static void f(RenderNode node) {
        node.setClipToBounds(false);
    }

    public static void g(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
