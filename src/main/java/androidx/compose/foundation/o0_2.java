/*
 * Static pass-throughs to platform setters, one for a RenderNode's camera distance and one for
 * system window insets on a WindowInsets.Builder.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class o0_2 {
    public static void e(RenderNode node, float distance) {
        node.setCameraDistance(distance);
    }

    public static void h(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
