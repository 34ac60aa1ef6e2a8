/*
 * Makes a BoundsTransform whose spec for any pair of bounds is what SharedTransitionDefaults.a
 * returns for the same rectangles.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class g implements BoundsTransform {
    @Override
    public final FiniteAnimationSpec createAnimationSpec(Rect initialBounds, Rect targetBounds) {
        return SharedTransitionDefaults.a(initialBounds, targetBounds);
    }
}
