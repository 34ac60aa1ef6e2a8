/*
 * Maps kind to one of six one-argument behaviours behind a single Function1. Five of them forward
 * the cast argument to a static call and return its result, and the last returns a constant.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;

import nc.Function1;

public final class y0_2 implements Function1 {
    public final int kind;

    public y0_2(int kind) {
        this.kind = kind;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.f((AnimationVector1D) obj);
            case 1:
                // The Integer is forwarded boxed, so a null argument passes the cast and reaches
                // the callee.
                return AnchoredDraggableKt.a((Integer) obj);
            case 2:
                return DragGestureDetectorKt.j((Offset) obj);
            case 3:
                return ExposedDropdownMenuDefaults.a((SemanticsPropertyReceiver) obj);
            case 4:
                return SaversKt.d(obj);
            // The fallback ignores its argument and returns the boxed Long 5000 for kind 5 and any
            // other unlisted kind, acting as a constant function.
            default:
                return 5000L;
        }
    }
}
