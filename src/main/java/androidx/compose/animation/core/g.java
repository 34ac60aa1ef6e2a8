/*
 * An Easing whose transform returns EasingFunctionsKt.a of each fraction, with no change of its
 * own.
 */
package androidx.compose.animation.core;

public final class g implements Easing {
    @Override
    public final float transform(float fraction) {
        return EasingFunctionsKt.a(fraction);
    }
}
