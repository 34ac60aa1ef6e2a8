/*
 * Wraps one captured object as a no-argument Function0. The constructor stores the object and a
 * case number, and each invoke() casts the object to the type that case expects, passes it to one
 * static helper and returns that helper's result. Nothing is checked at construction, so a
 * mismatch between i and the target's type shows up only when invoke() runs, as a
 * ClassCastException.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.material.AnchoredDraggableState;
import androidx.compose.runtime.MutableState;

public final class ReceiverSupplierA implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    /**
     * Receiver for every branch; its runtime type must match the branch chosen by i, for example a
     * PagerState when i is 2.
     */
    public final Object target;
    public ReceiverSupplierA(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return MagnifierNode.a((MagnifierNode)target);
            }
            case 1: {
                return FlowRowOverflowScopeImpl.b((FlowRowOverflowScopeImpl)target);
            }
            case 2: {
                return PagerState.e((PagerState)target);
            }
            case 3: {
                return BasicTextKt.e((TextLinkScope)target);
            }
            case 4: {
                return AndroidTextContextMenuToolbarProvider_androidKt.a((MutableState)target);
            }
            case 5: {
                return TextFieldSelectionState_androidKt.e((TextFieldSelectionState)target);
            }
            // Reached for 6 and for any value outside 0 to 5.
            default : {
                return AnchoredDraggableState.a((AnchoredDraggableState)target);
            }
        }
    }
}
