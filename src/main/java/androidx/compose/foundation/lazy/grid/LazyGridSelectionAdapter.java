/*
 * Serves two two-argument callbacks through Function2, chosen by kind. Kind 0 passes the stored
 * Function1, a span scope and an unboxed int to LazyGridIntervalContent.e. Any other kind passes
 * the stored LayoutCoordinates and two Selectables to SelectionRegistrarImpl.a.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.layout.LayoutCoordinates;

import functions.Function1;
import functions.Function2;

public final class LazyGridSelectionAdapter implements Function2 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    /**
     * Must be a Function1 for kind 0 and a LayoutCoordinates otherwise. The cast happens on every
     * call, so a mismatch surfaces only then.
     */
    public final Object target;

    public LazyGridSelectionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                LazyGridItemSpanScope lazyGridItemSpanScope = (LazyGridItemSpanScope) obj;
                // Unboxing throws a NullPointerException for a null second argument.
                int intValue = ((Integer) obj2).intValue();
                return LazyGridIntervalContent.e((Function1) this.target, lazyGridItemSpanScope, intValue);
            default:
                Selectable selectable = (Selectable) obj;
                Selectable selectable2 = (Selectable) obj2;
                return SelectionRegistrarImpl.a((LayoutCoordinates) this.target, selectable, selectable2);
        }
    }
}
