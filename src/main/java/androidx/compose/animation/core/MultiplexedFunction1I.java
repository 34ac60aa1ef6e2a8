/*
 * Picks one of five stateless one-argument helpers by the kind set at construction. It casts the
 * argument to that branch's type before the call and returns the result.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material.TextKt;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.unit.Velocity;

public final class MultiplexedFunction1I implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1I(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 0 takes a SeekableTransitionState from this package. Kind 4, and any value outside
        // 0 to 3, passes the raw argument to SaversKt.
        switch (this.kind) {
            case 0:
                SeekableTransitionState state = (SeekableTransitionState) obj;

                return TransitionKt.d(state);
            case 1:
                return Draggable2DKt.c((Velocity) obj);
            case 2:
                return TextFieldKeyInput.h((TextFieldPreparedSelection) obj);
            case 3:
                return TextKt.e((TextLayoutResult) obj);
            default:
                return SaversKt.J(obj);
        }
    }
}
