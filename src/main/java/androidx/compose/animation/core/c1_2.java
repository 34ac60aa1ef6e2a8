/*
 * A single-argument function object whose fixed selector x decides which of six helpers invoke
 * calls. The argument is cast to that helper's parameter type. Two cases take a raw List, so the
 * types of the list's elements are not checked here.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.data.Group;

import java.util.List;

import nc.l;

public final class c1_2 implements l {
    public final int x;

    public c1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return VectorConvertersKt.i((AnimationVector2D) p0);
                // Only the List cast is checked; a list holding unexpected elements passes this
                // line.
                case 1: return LazyGridState.d((List) p0);
                case 2: return LazyStaggeredGridMeasureKt.b((Placeable.PlacementScope) p0);
                case 3: return TextFieldScrollerPosition.b((List) p0);
                case 4: return ProgressIndicatorKt.l((KeyframesSpec.KeyframesSpecConfig) p0);
                // Any x other than 0 to 4 treats the argument as a tooling Group.
                default: return AnimationSearch.g((Group) p0);
            }
    }
}
