/*
 * Routes each Function1 call to one of three static helpers, chosen by a selector fixed at
 * construction. The two captures and the call's argument are cast to that branch's parameter
 * types. They are passed in the order first, second, argument, and the helper's return value goes
 * back unchanged.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

public final class CapturingFunction1C implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public CapturingFunction1C(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branch 1 takes an AnnotatedString from the call argument and a semantics receiver from
        // the second capture. The other branches take a scope object as the argument. Any kind
        // other than 0 or 1 lands in the default branch.
        switch (this.kind) {
            case 0:
                return TransitionKt.h((Transition) this.first, (Transition.DeferredAnimation) this.second, (DisposableEffectScope) obj);
            case 1:
                return CoreTextFieldSemanticsModifierNode.b((CoreTextFieldSemanticsModifierNode) this.first, (SemanticsPropertyReceiver) this.second, (AnnotatedString) obj);
            default:
                return ModalBottomSheetKt.j((ModalBottomSheetState) this.first, (hf.a0_2) this.second, (SemanticsPropertyReceiver) obj);
        }
    }
}
