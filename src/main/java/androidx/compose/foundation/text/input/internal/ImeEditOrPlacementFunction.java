/*
 * Packs two one-argument callbacks into one class: an edit on a TextFieldBuffer and a placement
 * step in a layout scope. A kind fixed at construction picks the branch. Both branches share the
 * stored target and integer index.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class ImeEditOrPlacementFunction implements Function1 {
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * The second constructor parameter is the index and the third is the kind. Writing new
     * ImeEditOrPlacementFunction(s, 2, 0) takes the buffer branch with index 2.
     */
    public ImeEditOrPlacementFunction(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects a String target and a TextFieldBuffer argument. Every other kind expects
        // a Placeable target and a Placeable.PlacementScope argument.
        switch (this.kind) {
            case 0:
                return ImeEditCommand_androidKt.a((String) this.target, this.index, (TextFieldBuffer) obj);
            default:
                return ProgressIndicatorKt.q((Placeable) this.target, this.index, (Placeable.PlacementScope) obj);
        }
    }
}
