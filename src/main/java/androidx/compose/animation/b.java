/*
 * Makes a BoundsTransform whose animation spec for any pair of bounds is whatever
 * AnimateBoundsModifierKt.a returns for those same two rectangles.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class b implements BoundsTransform {
    @Override
    public final FiniteAnimationSpec createAnimationSpec(Rect initialBounds, Rect targetBounds) {
        return AnimateBoundsModifierKt.a(initialBounds, targetBounds);
    }
}
