/*
 * Captures the fifteen arguments of a lazy grid call that takes a slots provider, and replays them
 * as a Function2 of a Composer and an int. invoke sends all stored values to LazyGridKt.a in
 * constructor order, then the Composer and the unboxed int, and returns its result. The values are
 * fixed at construction, so repeated calls reuse them.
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

public final class LazyGridStateComposable implements Function2 {
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final boolean firstFlag;
    /**
     * thirdFlag goes after flingBehavior, while firstFlag and secondFlag sit together after
     * contentPadding. The three booleans are told apart only by position in the call.
     */
    public final boolean thirdFlag;
    public final boolean secondFlag;
    public final FlingBehavior flingBehavior;
    public final OverscrollEffect overscrollEffect;
    public final Arrangement.Horizontal horizontalArrangement;
    public final LazyGridState state;
    public final LazyGridSlotsProvider slotsProvider;
    /**
     * Here the vertical arrangement is passed before the horizontal one, the reverse of the
     * GridCells-based grid classes.
     */
    public final Arrangement.Vertical verticalArrangement;
    public final int changed;
    public final int changedExtra;
    public final int defaults;
    public final Function1 block;

    /**
     * The parameter order matches the call in invoke exactly, so a parameter added or moved must
     * change both in the same way.
     */
    public LazyGridStateComposable(Modifier modifier, LazyGridState lazyGridState, LazyGridSlotsProvider lazyGridSlotsProvider, PaddingValues paddingValues, boolean firstFlag, boolean secondFlag, FlingBehavior flingBehavior, boolean thirdFlag, OverscrollEffect overscrollEffect, Arrangement.Vertical vertical, Arrangement.Horizontal horizontal, Function1 block, int changed, int changedExtra, int defaults) {
        this.modifier = modifier;
        this.state = lazyGridState;
        this.slotsProvider = lazyGridSlotsProvider;
        this.contentPadding = paddingValues;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.flingBehavior = flingBehavior;
        this.thirdFlag = thirdFlag;
        this.overscrollEffect = overscrollEffect;
        this.verticalArrangement = vertical;
        this.horizontalArrangement = horizontal;
        this.block = block;
        this.changed = changed;
        this.changedExtra = changedExtra;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null second argument fails on unboxing before LazyGridKt.a runs.
        int intValue = ((Integer) obj2).intValue();
        return LazyGridKt.a(this.modifier, this.state, this.slotsProvider, this.contentPadding, this.firstFlag, this.secondFlag, this.flingBehavior, this.thirdFlag, this.overscrollEffect, this.verticalArrangement, this.horizontalArrangement, this.block, this.changed, this.changedExtra, this.defaults, composer, intValue);
    }
}
