/*
 * Wraps two closures in one Function1, chosen by kind. Kind 0 passes a Transition, its animation
 * state and the incoming DisposableEffectScope to a TransitionKt helper. Any other kind passes a
 * MediatorLiveData, a mapping function and the incoming value to a Transformations helper.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

public final class CapturingFunction1D implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public CapturingFunction1D(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // The captures are cast on each call, so a type mismatch shows up at invoke time, not at
        // construction.
        switch (this.kind) {
            case 0:
                return TransitionKt.g((Transition) this.first, (Transition.TransitionAnimationState) this.second, (DisposableEffectScope) obj);
            default:
                return Transformations.a((MediatorLiveData) this.first, (kotlin.jvm.functions.Function1) this.second, obj);
        }
    }
}
