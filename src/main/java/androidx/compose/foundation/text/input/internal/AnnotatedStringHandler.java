/*
 * Adapts a one-argument function into a call to a static method on TextFieldDecoratorModifierNode,
 * passing the flag and node captured at construction along with the argument. Both captured values
 * are final, so each invocation reuses the same pair.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class AnnotatedStringHandler implements Function1 {
    public final boolean flag;
    public final TextFieldDecoratorModifierNode node;

    public AnnotatedStringHandler(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, boolean z) {
        this.flag = z;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = this.flag;
        TextFieldDecoratorModifierNode node = this.node;
        // The argument is cast to AnnotatedString before the call, so passing any other non-null
        // type throws ClassCastException.
        return TextFieldDecoratorModifierNode.l(z, node, (AnnotatedString) obj);
    }
}
