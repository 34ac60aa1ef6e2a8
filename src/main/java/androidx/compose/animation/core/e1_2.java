/*
 * A single-argument function object whose fixed selector x chooses one of six cases. Invoke
 * returns a helper's result in the first five cases and the cast argument itself in the last.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.material.SwipeableKt;
import androidx.compose.ui.text.SaversKt;

import nc.l;

public final class e1_2 implements l {
    public final int x;

    public e1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return VectorConvertersKt.o((AnimationVector2D) p0);
                case 1: return AnchoredDraggableState.c(p0);
                case 2: return BottomSheetState.c((BottomSheetValue) p0);
                case 3: return SwipeableKt.f(p0);
                case 4: return SaversKt.k(p0);
                // The default case only casts: an x0.e.a_2 or null comes back unchanged, and any
                // other type throws ClassCastException.
                default: return (x0.e.a_2) p0;
            }
    }
}
