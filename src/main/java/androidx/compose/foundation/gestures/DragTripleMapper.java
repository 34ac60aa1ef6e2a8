/*
 * A stateless Function3 that casts its three arguments to two pointer changes and an Offset, in
 * that order, and returns the result of DragGestureDetectorKt.p.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragTripleMapper implements nc.Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.p((PointerInputChange)obj, (PointerInputChange)obj2, (Offset)obj3);
    }
}
