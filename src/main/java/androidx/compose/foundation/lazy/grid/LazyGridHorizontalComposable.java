/*
 * Stores the fourteen arguments of a lazy grid call, including an overscroll effect, and replays
 * them as a Function2 of a Composer and an int. Each invoke forwards the captured values, followed
 * by the Composer and the unboxed int, to LazyGridDslKt.a and returns its result. The constructor
 * has the same shape as the one in LazyGridDslComposable, and only the target of the call differs.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class LazyGridHorizontalComposable implements Function2 {
    public final Arrangement.Vertical verticalArrangement;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Modifier modifier;
    public final OverscrollEffect overscrollEffect;
    public final PaddingValues contentPadding;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final FlingBehavior flingBehavior;
    public final GridCells gridCells;
    public final LazyGridState state;
    public final Function1 block;
    public final int changed;
    public final int changedExtra;
    public final int defaults;

    /**
     * The constructor starts with the ints, overscrollEffect and flingBehavior, while the call in
     * invoke starts with gridCells, modifier and state. Editing either side therefore means
     * matching values by field name rather than by position.
     */
    public LazyGridHorizontalComposable(int changed, int changedExtra, int defaults, OverscrollEffect overscrollEffect, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, Function1 block, boolean firstFlag, boolean secondFlag) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.firstFlag = firstFlag;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.flingBehavior = flingBehavior;
        this.secondFlag = secondFlag;
        this.overscrollEffect = overscrollEffect;
        // block precedes the three ints in the call, and the ints are passed unchanged on every
        // invocation.
        this.block = block;
        this.changed = changed;
        this.changedExtra = changedExtra;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null or non-Integer second argument throws here, before LazyGridDslKt.a is called.
        int intValue = ((Integer) obj2).intValue();
        return LazyGridDslKt.a(this.gridCells, this.modifier, this.state, this.contentPadding, this.firstFlag, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.secondFlag, this.overscrollEffect, this.block, this.changed, this.changedExtra, this.defaults, composer, intValue);
    }
}
