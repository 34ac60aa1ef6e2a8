/*
 * Captures three objects and forwards them, followed by the single invoke argument, to one of two
 * static helpers chosen by type. Type 0 calls BasicTooltipKt.c with a String, a scope and a
 * tooltip state plus a SemanticsPropertyReceiver. Any other type calls
 * LazyStaggeredGridMeasureKt.a with a List, a measure context and a measure scope plus a
 * PlacementScope.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import hf.a0_2;

import java.util.List;

import nc.l;

public final class u_2 implements l {
    public final int x;
    public final Object y;
    public final Object z;
    public final Object A;

    /**
     * The type comes last in the constructor, and the three objects keep their order into y, z and
     * A.
     */
    public u_2(Object first, Object second, Object third, int type) {
        this.x = type;
        this.y = first;
        this.z = second;
        this.A = third;
    }

    @Override
    public final Object invoke(Object input) {
        switch (x) {
            case 0:
                return BasicTooltipKt.c((String) y, (a0_2) z, (BasicTooltipState) A, (SemanticsPropertyReceiver) input);
            default:
                return LazyStaggeredGridMeasureKt.a((List) y, (LazyStaggeredGridMeasureContext) z, (LazyLayoutMeasureScope) A, (Placeable.PlacementScope) input);
        }
    }
}
