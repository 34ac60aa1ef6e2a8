/*
 * Implements Easing by passing the input fraction to EasingKt.a and returning its result.
 */
package androidx.compose.animation.core;

public final class FunctionEasingE implements Easing {
    @Override
    public final float transform(float f) {
        return EasingKt.a(f);
    }
}
