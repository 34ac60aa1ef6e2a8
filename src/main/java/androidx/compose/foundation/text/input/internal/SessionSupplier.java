/*
 * Packs two no-argument suppliers into one class. The kind fixed at construction chooses the
 * static method, and the source object is cast to the type that method expects.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class SessionSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public SessionSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a TransformedTextFieldState. Every other kind needs a
        // TextFieldDecoratorModifierNode, so a mismatched pair throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3.k((TransformedTextFieldState) this.source);
            default:
                return TextFieldDecoratorModifierNode.p((TextFieldDecoratorModifierNode) this.source);
        }
    }
}
