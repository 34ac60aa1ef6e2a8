/*
 * Captures every argument of a lazy list composable call so it can be replayed later as a
 * Function2 of a Composer and an int. The constructor stores seventeen values once. Each invoke
 * passes all of them, followed by the incoming Composer and unboxed int, to LazyListKt.a and
 * returns its result. Nothing is recomputed between calls, so repeated invocations reuse the same
 * modifier, state, flags and int values.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

public final class LazyListComposable implements Function2 {
    public final Alignment.Horizontal horizontalAlignment;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    /**
     * The three flags are told apart only by position. firstFlag and secondFlag go right after
     * contentPadding, while thirdFlag follows flingBehavior, so swapping two assignments hands
     * each value to another parameter with no compile error.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final FlingBehavior flingBehavior;
    public final OverscrollEffect overscrollEffect;
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Vertical verticalAlignment;
    public final int count;
    /**
     * changed, changedExtra and defaults are stored ints forwarded verbatim on every call. The int
     * given to invoke is separate and is passed after the Composer.
     */
    public final int changed;
    public final int changedExtra;
    public final int defaults;
    public final Function1 block;
    public final LazyListState state;

    /**
     * Parameters arrive in the same order that LazyListKt.a receives them, so this constructor and
     * the call in invoke must be edited together when a parameter is added or moved.
     */
    public LazyListComposable(Modifier modifier, LazyListState lazyListState, PaddingValues paddingValues, boolean firstFlag, boolean secondFlag, FlingBehavior flingBehavior, boolean thirdFlag, OverscrollEffect overscrollEffect, int count, Alignment.Horizontal horizontal, Arrangement.Vertical vertical, Alignment.Vertical verticalAlignment, Arrangement.Horizontal horizontalArrangement, Function1 block, int changed, int changedExtra, int defaults) {
        this.modifier = modifier;
        this.state = lazyListState;
        this.contentPadding = paddingValues;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.flingBehavior = flingBehavior;
        this.thirdFlag = thirdFlag;
        this.overscrollEffect = overscrollEffect;
        this.count = count;
        this.horizontalAlignment = horizontal;
        this.verticalArrangement = vertical;
        this.verticalAlignment = verticalAlignment;
        this.horizontalArrangement = horizontalArrangement;
        this.block = block;
        this.changed = changed;
        this.changedExtra = changedExtra;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing the second argument means a null or non-Integer value fails here with an
        // exception before LazyListKt.a is called.
        int intValue = ((Integer) obj2).intValue();
        return LazyListKt.a(this.modifier, this.state, this.contentPadding, this.firstFlag, this.secondFlag, this.flingBehavior, this.thirdFlag, this.overscrollEffect, this.count, this.horizontalAlignment, this.verticalArrangement, this.verticalAlignment, this.horizontalArrangement, this.block, this.changed, this.changedExtra, this.defaults, composer, intValue);
    }
}
