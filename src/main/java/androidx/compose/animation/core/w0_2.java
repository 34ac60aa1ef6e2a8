/*
 * Gathers six stateless one-argument calls behind a single Function1 whose only state is the
 * selector kind. invoke casts the argument to the parameter type of the branch chosen by kind and
 * returns the callee's result directly. Branch 1 and the default pass the argument through as a
 * plain Object without casting.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.input.TextFieldValue;

import nc.Function1;

public final class w0_2 implements Function1 {
    /**
     * The only field, so two instances with equal kind behave identically.
     */
    public final int kind;

    public w0_2(int kind) {
        this.kind = kind;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.e((Float) obj);
            case 1:
                return AnchoredDraggableKt.e(obj);
            case 2:
                return LazyGridMeasureKt.c((Placeable.PlacementScope) obj);
            case 3:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
            case 4:
                return TextFieldSelectionManager.a((TextFieldValue) obj);
            // Kind 5 and any unlisted value, negative included, end up here.
            default:
                return SaversKt.b(obj);
        }
    }
}
