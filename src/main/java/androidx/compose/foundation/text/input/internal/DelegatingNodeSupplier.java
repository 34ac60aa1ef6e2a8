/*
 * Packs two no-argument suppliers over a DelegatingNode into one class, with the kind fixed at
 * construction choosing the static method to call.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.node.DelegatingNode;

import kotlin.jvm.functions.Function0;

public final class DelegatingNodeSupplier implements Function0 {
    public final int kind;
    public final DelegatingNode node;

    public DelegatingNodeSupplier(DelegatingNode delegatingNode, int i) {
        this.kind = i;
        this.node = delegatingNode;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs the node to be a TextFieldDecoratorModifierNode. Every other kind needs it
        // to be a CoreTextFieldSemanticsModifierNode. The cast fails with ClassCastException if
        // the node type does not match the kind.
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$2.j((TextFieldDecoratorModifierNode) this.node);
            default:
                return CoreTextFieldSemanticsModifierNode.k((CoreTextFieldSemanticsModifierNode) this.node);
        }
    }
}
