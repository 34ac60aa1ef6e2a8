/*
 * A Function1 that pairs a captured target with its argument. Branch 0 treats the target as a
 * Function2 and the argument as a pointer change; any other i treats them as a ScrollingLogic and
 * an Offset.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragVerticalMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public DragVerticalMapper(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt$detectVerticalDragGestures$5.k((nc.Function2)target, (PointerInputChange)obj);
            }
            default : {
                return ScrollingLogic.a((ScrollingLogic)target, (Offset)obj);
            }
        }
    }
}
