/*
 * Records the arguments of a lazy grid call so it can be re-run as a Function2 that takes a
 * Composer and an int. The constructor stores twelve values once. Each invoke forwards them,
 * together with the Composer and the unboxed int, to LazyGridDslKt.b and returns its result.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class LazyGridComposable implements Function2 {
    public final Arrangement.Horizontal horizontalArrangement;
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final FlingBehavior flingBehavior;
    public final GridCells gridCells;
    public final LazyGridState state;
    public final Arrangement.Vertical verticalArrangement;
    public final Function1 block;
    public final int changed;
    public final int defaults;

    /**
     * The constructor order differs from the call order in invoke. There, gridCells, modifier and
     * state come first, then contentPadding, firstFlag, horizontal then vertical arrangement,
     * flingBehavior, secondFlag, block, changed and defaults. Changes must therefore follow field
     * names rather than positions.
     */
    public LazyGridComposable(int changed, int defaults, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, Function1 block, boolean firstFlag, boolean secondFlag) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.firstFlag = firstFlag;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.flingBehavior = flingBehavior;
        this.secondFlag = secondFlag;
        this.block = block;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null second argument throws a NullPointerException on unboxing, before LazyGridDslKt.b
        // runs.
        int intValue = ((Integer) obj2).intValue();
        return LazyGridDslKt.b(this.gridCells, this.modifier, this.state, this.contentPadding, this.firstFlag, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.secondFlag, this.block, this.changed, this.defaults, composer, intValue);
    }
}
