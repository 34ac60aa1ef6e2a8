/*
 * Static wrappers over platform setters: d sets a RenderNode's X translation, and f sets tappable
 * element insets on a WindowInsets.Builder.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class v1_2 {
    public static void d(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }

    public static void f(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
