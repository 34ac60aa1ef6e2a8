/*
 * Binds one captured object to a one-argument invoke that picks one of five helpers by type. Each
 * helper gets the captured object first and the cast input second. Case 3 captures a List and
 * receives a PlacementScope, while case 1 captures a prefetch strategy and receives the List as
 * its input.
 */
package androidx.compose.foundation;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.tooling.animation.AnimationSearch;

import java.util.List;

import nc.l;

public final class s implements l {
    public final int x;
    public final Object y;

    public s(Object target, int type) {
        this.x = type;
        this.y = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (x) {
            case 0:
                return BasicTooltipKt.a((BasicTooltipState) y, (DisposableEffectScope) input);
            case 1:
                return ((LazyListState.Companion) null).d((LazyListPrefetchStrategy) y, (List) input);
            case 2:
                // A null input throws NullPointerException when unboxed, before LazyGridState.c
                // runs.
                float floatValue = (Float) input;
                return LazyGridState.c((LazyGridState) y, floatValue);
            case 3:
                return PagerMeasureKt.e((List) y, (Placeable.PlacementScope) input);
            default:
                return AnimationSearch.d((AnimationSearch) y, (Transition) input);
        }
    }
}
