/*
 * Groups four two-argument callbacks under Function2 by kind. Kind 0 passes a SaverScope and a
 * LazyGridState to LazyGridState.Companion.b. Kinds 1 and 2 and every other value pass a Composer
 * and the still-boxed Integer to a composable singleton in the Scaffold, ExposedDropdownMenuPopup
 * or Composition group respectively.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.material.ComposableSingletons$ScaffoldKt;
import androidx.compose.material.internal.ComposableSingletons$ExposedDropdownMenuPopup_androidKt;
import androidx.compose.runtime.ComposableSingletons$CompositionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;

import functions.Function2;

public final class LazyGridSaverAdapter implements Function2 {
    // Selects which callback invoke() forwards to.
    public final int kind;

    /**
     * No target is kept, so every branch works only from the two arguments that invoke receives.
     */
    public LazyGridSaverAdapter(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                SaverScope saverScope = (SaverScope) obj;
                LazyGridState lazyGridState = (LazyGridState) obj2;
                return LazyGridState.Companion.b(saverScope, lazyGridState);
            case 1:
                Composer composer = (Composer) obj;
                // The Integer is handed on boxed, so how a null is treated is left to the callee.
                return ComposableSingletons$ScaffoldKt.f(composer, (Integer) obj2);
            case 2:
                Composer composer2 = (Composer) obj;
                return ComposableSingletons$ExposedDropdownMenuPopup_androidKt.a(composer2, (Integer) obj2);
            default:
                Composer composer3 = (Composer) obj;
                return ComposableSingletons$CompositionKt.a(composer3, (Integer) obj2);
        }
    }
}
