/*
 * Holds seven stateless lambda bodies behind one Function1, running the one picked by the
 * constructor's kind and returning its result. Three branches take a SemanticsPropertyReceiver,
 * two take a Rect and one takes an Integer. The default takes the argument uncast.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class MultiplexedFunction1E implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1E(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 6, and any value outside 0 to 5, falls to the snapshot default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.r((Rect) obj);
            case 1:
                // A null argument passes the Integer cast, while an argument of any other type
                // throws ClassCastException here.
                return LazyGridStateKt.d((Integer) obj);
            case 2:
                return TextFieldSelectionState.d((Rect) obj);
            case 3:
                return ButtonKt.a((SemanticsPropertyReceiver) obj);
            case 4:
                return OutlinedTextFieldKt.e((SemanticsPropertyReceiver) obj);
            case 5:
                return ExposedDropdownMenuPopup_androidKt.e((SemanticsPropertyReceiver) obj);
            default:
                return GlobalSnapshot.a(obj);
        }
    }
}
