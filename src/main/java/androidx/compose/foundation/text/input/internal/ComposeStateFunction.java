/*
 * Packs three unrelated one-argument callbacks into one class. An integer kind, fixed at
 * construction, selects which static method to call and how the stored target and the incoming
 * argument are cast. Both values stay fixed after construction, so one instance always takes the
 * same branch.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.autofill.FillableData;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ComposeStateFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ComposeStateFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 treats the target as a CoreTextFieldSemanticsModifierNode and the argument as
        // FillableData. Kind 1 treats them as a SnapshotMutableIntStateImpl and an Integer. Every
        // other kind, including negative values, treats them as a Collection and a List. If a kind
        // is paired with a target of the wrong type, the call throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.e((CoreTextFieldSemanticsModifierNode) this.target, (FillableData) obj);
            case 1:
                // Unboxing the Integer means a null argument throws NullPointerException.
                return SnapshotMutableIntStateImpl.b((SnapshotMutableIntStateImpl) this.target, ((Integer) obj).intValue());
            default:
                return SnapshotStateList.r((Collection) this.target, (List) obj);
        }
    }
}
