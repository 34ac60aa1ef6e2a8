/*
 * Follows the same pattern for a different set of receivers: invoke() casts the stored target
 * according to the case and hands it to a static helper, so i and the target's runtime type have
 * to be chosen together when the object is built.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.material.AnchoredDraggableState;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.window.layout.SafeWindowLayoutComponentProvider;

public final class ReceiverSupplierB implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public ReceiverSupplierB(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return MagnifierNode.c((MagnifierNode)target);
            }
            case 1: {
                return BasicTextKt.p((MutableState)target);
            }
            case 2: {
                return TextFieldDecoratorModifierNode.m((TextFieldDecoratorModifierNode)target);
            }
            case 3: {
                return AnchoredDraggableState.e((AnchoredDraggableState)target);
            }
            // The target here is a Density, not a drawer state; BottomDrawerState.c receives only
            // that Density.
            case 4: {
                return BottomDrawerState.c((Density)target);
            }
            // Covers 5 and any other unmatched i.
            default : {
                return SafeWindowLayoutComponentProvider.d((SafeWindowLayoutComponentProvider)target);
            }
        }
    }
}
