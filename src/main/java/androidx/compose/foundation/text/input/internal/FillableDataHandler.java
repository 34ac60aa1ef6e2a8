/*
 * Adapts a one-argument function into a call to a static method on TextFieldDecoratorModifierNode,
 * passing the captured flag and node along with the argument. Both values are final and reused on
 * every invocation.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.autofill.FillableData;

import kotlin.jvm.functions.Function1;

public final class FillableDataHandler implements Function1 {
    public final boolean flag;
    public final TextFieldDecoratorModifierNode node;

    public FillableDataHandler(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.flag = z;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = this.flag;
        TextFieldDecoratorModifierNode node = this.node;
        // A non-null argument that is not FillableData throws ClassCastException here.
        return TextFieldDecoratorModifierNode.x(z, node, (FillableData) obj);
    }
}
