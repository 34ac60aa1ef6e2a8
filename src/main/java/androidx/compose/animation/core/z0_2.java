/*
 * Forwards one argument to one of four static calls picked by kind, casting it to that call's
 * parameter type, or returns the argument untouched.
 */
package androidx.compose.animation.core;

import androidx.compose.material.DismissDirection;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.unit.Dp;

import nc.Function1;

public final class z0_2 implements Function1 {
    public final int kind;

    public z0_2(int kind) {
        this.kind = kind;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.b((Dp) obj);
            case 1:
                return ProgressIndicatorKt.p((KeyframesSpec.KeyframesSpecConfig) obj);
            case 2:
                return SwipeToDismissKt.b((DismissDirection) obj);
            case 3:
                return Savers_androidKt.b(obj);
            // Kind 4 and any unlisted kind act as the identity function: the same reference comes
            // back, null included, with no cast.
            default:
                return obj;
        }
    }
}
