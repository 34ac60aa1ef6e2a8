/*
 * A Function1 that forwards a captured target and its argument to a static helper: a Function2
 * with a pointer change when i is 0, otherwise a ScrollableNode with layout coordinates.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class LongPressScrollMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    /**
     * Its runtime type must match the branch, because it is cast only inside invoke().
     */
    public final Object target;
    public LongPressScrollMapper(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt$detectDragGesturesAfterLongPress$5.j((nc.Function2)target, (PointerInputChange)obj);
            }
            default : {
                return ScrollableNode.c((ScrollableNode)target, (LayoutCoordinates)obj);
            }
        }
    }
}
