/*
 * Turns four zero-argument lookups into a Function0 by keeping a receiver and a kind. invoke casts
 * the receiver to the type that kind expects and returns the matching helper's result. Kind 0
 * passes a State to LazyListItemProviderKt.a, kinds 1 and 2 go to text-field modifier nodes, and
 * any other kind goes to SavedStateRegistryController.Companion.a.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.runtime.State;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import functions.Function0;

public final class LazySupplierAdapter implements Function0 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    /**
     * invoke takes no arguments, so this object is the only input a helper gets. Its type must
     * match kind, or the cast throws.
     */
    public final Object target;

    public LazySupplierAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                return LazyListItemProviderKt.a((State) this.target);
            case 1:
                return CoreTextFieldSemanticsModifierNode.h((CoreTextFieldSemanticsModifierNode) this.target);
            case 2:
                return TextFieldDecoratorModifierNode.s((TextFieldDecoratorModifierNode) this.target);
            // Covers kind 3 and every other unlisted value.
            default:
                return SavedStateRegistryController.Companion.a((SavedStateRegistryOwner) this.target);
        }
    }
}
