/*
 * Turns four closures, each capturing one value, into one Function0. The constructor stores the
 * captured object and a selector. The invoke method casts the capture to the selected branch's
 * type and returns what the matching static helper gives back.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;

import kotlin.jvm.functions.Function0;

public final class MultiplexedSupplierB implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object captured;

    public MultiplexedSupplierB(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Kind 3, and any value outside 0 to 2, runs the TextStringSimpleNode default. A capture
        // of any other type fails with ClassCastException at its cast.
        switch (this.kind) {
            case 0:
                return Transition.d((Transition) this.captured);
            case 1:
                return BasicTextFieldKt.e((TextFieldSelectionState) this.captured);
            case 2:
                return DefaultTextContextMenuDropdownProvider_androidKt.g((TextContextMenuSession) this.captured);
            default:
                return TextStringSimpleNode.b((TextStringSimpleNode) this.captured);
        }
    }
}
