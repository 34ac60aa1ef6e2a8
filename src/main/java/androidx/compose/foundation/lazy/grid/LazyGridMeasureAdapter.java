/*
 * Wraps two one-argument callbacks behind Function1, using two stored objects whose types depend
 * on kind. Kind 0 passes a line provider, an item provider and an unboxed int to
 * LazyGridMeasureKt.d. Any other kind passes a string, a Function0 and a semantics receiver to
 * DrawerKt.b.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.material.DrawerKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import functions.Function0;
import functions.Function1;

public final class LazyGridMeasureAdapter implements Function1 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are cast inside invoke, so objects of the wrong type for kind are accepted
     * here and fail only when the adapter is called.
     */
    public LazyGridMeasureAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                return LazyGridMeasureKt.d((LazyGridMeasuredLineProvider) this.first, (LazyGridMeasuredItemProvider) this.second, intValue);
            default:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                Function0 function0 = (Function0) this.second;
                // In this branch first holds the string and second the Function0, and DrawerKt.b
                // receives the string first.
                String str = (String) this.first;
                return DrawerKt.b(str, function0, semanticsPropertyReceiver);
        }
    }
}
