/*
 * Static forwarders that build a blend-mode color filter, set a RenderNode's horizontal pivot, and
 * opt a View out of forced dark mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.View;

public final class i {
    public static android.graphics.BlendModeColorFilter c(int i, android.graphics.BlendMode blendMode) {
        // The int is a packed ARGB color, which is combined with the drawn pixels using the given
        // blend mode.
        return new android.graphics.BlendModeColorFilter(i, blendMode);
    }

    public static void g(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void h(View view) {
        view.setForceDarkAllowed(false);
    }
}
