/*
 * Holds two closures behind one Function1. On each call, invoke reads the stored selector and
 * casts the two captured values to the types that branch expects. It then passes them, with its
 * own argument, to a static helper.
 */
package androidx.compose.animation.core;

import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class CapturingFunction1B implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public CapturingFunction1B(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 runs the Transition branch, and every other value, including negatives, runs the
        // bottom-sheet semantics branch. A captured value of the wrong type fails at its cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return TransitionKt.e((Transition) this.first, (Transition) this.second, (DisposableEffectScope) obj);
            default:
                return BottomSheetScaffoldKt.m((BottomSheetState) this.first, (hf.a0_2) this.second, (SemanticsPropertyReceiver) obj);
        }
    }
}
