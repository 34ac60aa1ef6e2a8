/*
 * Sends each Function1 call to one of five helpers, chosen by the selector stored at construction.
 * The class keeps no other state.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.text.SaversKt;

public final class MultiplexedFunction1D implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1D(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only case 0 casts its argument, to AnimationVector2D, and the other branches receive the
        // raw Object. Kind 4, and any value not matched, uses the SaversKt default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.h((AnimationVector2D) obj);
            case 1:
                return ((AnchoredDraggableState.Companion) null).f(obj);
            case 2:
                return SaverKt.b(obj);
            case 3:
                return SaversKt.D(obj);
            default:
                return SaversKt.f(obj);
        }
    }
}
