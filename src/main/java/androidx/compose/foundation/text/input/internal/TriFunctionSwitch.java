/*
 * Packs two three-argument callbacks into one class, with a kind fixed at construction choosing
 * the branch. The branch decides how the stored target and the three arguments are cast before
 * being passed to a static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import kotlin.jvm.functions.Function3;

public final class TriFunctionSwitch implements Function3 {
    public final int kind;
    public final Object target;

    public TriFunctionSwitch(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Kind 0 casts the target to CoreTextFieldSemanticsModifierNode, unboxes two Integers and
        // a Boolean, and passes them on. Every other kind casts the target to MovableContent,
        // passes the first argument unchanged, casts the second to Composer and unboxes the third.
        // A null boxed argument throws NullPointerException, and a wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) this.target, ((Integer) obj).intValue(), ((Integer) obj2).intValue(), ((Boolean) obj3).booleanValue());
            default:
                return MovableContentKt.b((MovableContent) this.target, obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
