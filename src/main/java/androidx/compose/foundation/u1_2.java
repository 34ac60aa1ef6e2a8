/*
 * Static wrappers over platform setters: d sets a RenderNode's ambient shadow color, and e sets
 * mandatory system gesture insets on a WindowInsets.Builder.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class u1_2 {
    public static void d(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void e(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }
}
