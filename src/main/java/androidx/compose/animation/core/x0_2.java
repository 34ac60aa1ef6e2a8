/*
 * Dispatches one argument to one of four static calls chosen by the final field kind. It casts the
 * argument to that call's parameter type and returns the result as is.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.material.DismissValue;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.ui.text.Savers_androidKt;

import nc.Function1;

public final class x0_2 implements Function1 {
    public final int kind;

    public x0_2(int kind) {
        this.kind = kind;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The Integer is passed boxed, without unboxing, so a null argument reaches the
                // callee rather than failing here.
                return VectorConvertersKt.l((Integer) obj);
            case 1:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
            case 2:
                return SwipeToDismissKt.d((DismissValue) obj);
            // Covers kind 3 and all values outside 0 to 2; the argument is forwarded as a plain
            // Object.
            default:
                return Savers_androidKt.f(obj);
        }
    }
}
