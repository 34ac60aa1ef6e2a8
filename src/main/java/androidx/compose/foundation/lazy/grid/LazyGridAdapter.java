/*
 * Serves four two-argument callbacks through one Function2 chosen by kind. Kind 0 passes a
 * SaverScope and a LazyGridState to LazyGridState.Companion.a, and kind 1 passes a Composer and an
 * Integer to ComposableSingletons$ScaffoldKt.a. Kind 2 passes a SaverScope and a TextDecoration to
 * SaversKt.p, and any other kind returns its first Integer argument plus one.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.material.ComposableSingletons$ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.TextDecoration;

import functions.Function2;

public final class LazyGridAdapter implements Function2 {
    // Selects which callback invoke() forwards to.
    public final int kind;

    public LazyGridAdapter(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                SaverScope saverScope = (SaverScope) obj;
                LazyGridState lazyGridState = (LazyGridState) obj2;
                return LazyGridState.Companion.a(saverScope, lazyGridState);
            case 1:
                Composer composer = (Composer) obj;
                // The Integer is handed on still boxed, without being unboxed here.
                return ComposableSingletons$ScaffoldKt.a(composer, (Integer) obj2);
            case 2:
                SaverScope saverScope2 = (SaverScope) obj;
                TextDecoration textDecoration = (TextDecoration) obj2;
                return SaversKt.p(saverScope2, textDecoration);
            default:
                // Counts one more element on each call.
                int intValue = ((Integer) obj).intValue();
                // The second argument is ignored. An input of 4 yields 5, and Integer.MAX_VALUE
                // wraps to Integer.MIN_VALUE because the addition is plain int arithmetic.
                return Integer.valueOf(intValue + 1);
        }
    }
}
