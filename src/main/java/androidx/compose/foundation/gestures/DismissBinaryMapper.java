/*
 * A Function2 that unpacks its two arguments into typed values and hands them, with a captured
 * target, to one of three static helpers chosen by i.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material.DismissValue;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class DismissBinaryMapper implements nc.Function2 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public DismissBinaryMapper(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(i) {
            case 0: {
                // Unboxing throws NullPointerException if either argument is null, and
                // ClassCastException if it is not a Float.
                float floatValue = ((Float)obj).floatValue();
                float floatValue2 = ((Float)obj2).floatValue();
                return Scrollable2DNode.c((Scrollable2DNode)target, floatValue, floatValue2);
            }
            case 1: {
                int intValue = ((Integer)obj).intValue();
                LayoutDirection layoutDirection = (LayoutDirection)obj2;
                // Here the target must be an Alignment.Vertical, and the Integer argument is
                // unboxed the same way.
                return Arrangement.Absolute.a((Alignment.Vertical)target, intValue, layoutDirection);
            }
            default : {
                DismissValue dismissValue = (DismissValue)obj;
                DismissValue dismissValue2 = (DismissValue)obj2;
                // The default expects the target to be a Function1 and both arguments to be
                // DismissValue; it is reached for 2 and any other unmatched i.
                return SwipeToDismissKt.g((nc.Function1)target, dismissValue, dismissValue2);
            }
        }
    }
}
