/*
 * Implements Easing by passing the input fraction to EasingFunctionsKt.b and returning its result.
 */
package androidx.compose.animation.core;

public final class FunctionEasingB implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.b(f);
    }
}
