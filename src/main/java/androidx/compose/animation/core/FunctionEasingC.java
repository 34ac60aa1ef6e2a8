/*
 * Implements Easing by passing the input fraction to EasingFunctionsKt.c and returning its result.
 */
package androidx.compose.animation.core;

public final class FunctionEasingC implements Easing {
    @Override
    public final float transform(float f) {
        return EasingFunctionsKt.c(f);
    }
}
