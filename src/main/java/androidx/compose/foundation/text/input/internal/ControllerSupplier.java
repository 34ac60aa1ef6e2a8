/*
 * Packs two no-argument suppliers into one class, with the kind given at construction choosing
 * which static method receives the stored source object.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class ControllerSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ControllerSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 casts the source to CursorAnchorInfoController. Every other kind casts it to
        // TextFieldDecoratorModifierNode, so a mismatched pair throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CursorAnchorInfoController$startOrStopMonitoring$1.j((CursorAnchorInfoController) this.source);
            default:
                return TextFieldDecoratorModifierNode.r((TextFieldDecoratorModifierNode) this.source);
        }
    }
}
