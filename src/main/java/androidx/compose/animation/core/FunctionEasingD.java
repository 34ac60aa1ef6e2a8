/*
 * Implements Easing by passing the input fraction to EasingFunctionsKt.d and returning its result.
 */
package androidx.compose.animation.core;

public final class FunctionEasingD implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.d(f);
    }
}
