/*
 * Keeps the twelve arguments of a lazy grid call and replays them as a Function2 of a Composer and
 * an int. Each invoke passes the stored values, then the Composer and the unboxed int, to
 * LazyGridDslKt.d and returns the result. The constructor shape matches the one in
 * LazyGridComposable, and only the called helper differs.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class LazyGridVerticalComposable implements Function2 {
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final FlingBehavior flingBehavior;
    public final GridCells gridCells;
    public final Arrangement.Horizontal horizontalArrangement;
    public final LazyGridState state;
    public final Arrangement.Vertical verticalArrangement;
    public final Function1 block;
    public final int changed;
    public final int defaults;

    /**
     * The constructor leads with the ints, flingBehavior and arrangements, while the call leads
     * with gridCells, modifier and state. Values are therefore matched between the two by field
     * name, not by position.
     */
    public LazyGridVerticalComposable(int changed, int defaults, FlingBehavior flingBehavior, Arrangement.Horizontal horizontal, Arrangement.Vertical vertical, PaddingValues paddingValues, GridCells gridCells, LazyGridState lazyGridState, Modifier modifier, Function1 block, boolean firstFlag, boolean secondFlag) {
        this.gridCells = gridCells;
        this.modifier = modifier;
        this.state = lazyGridState;
        this.contentPadding = paddingValues;
        this.firstFlag = firstFlag;
        this.horizontalArrangement = horizontal;
        this.verticalArrangement = vertical;
        this.flingBehavior = flingBehavior;
        // secondFlag is passed right after flingBehavior, well apart from firstFlag, which follows
        // contentPadding.
        this.secondFlag = secondFlag;
        this.block = block;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null or non-Integer second argument throws here, before LazyGridDslKt.d is called.
        int intValue = ((Integer) obj2).intValue();
        return LazyGridDslKt.d(this.gridCells, this.modifier, this.state, this.contentPadding, this.firstFlag, this.horizontalArrangement, this.verticalArrangement, this.flingBehavior, this.secondFlag, this.block, this.changed, this.defaults, composer, intValue);
    }
}
