/*
 * A Function1 that casts its argument according to the case and passes it, together with a
 * captured target, to a static helper. When i is 0 this is a nested scroll scope receiving a drag
 * delta; otherwise it is a Function0 paired with a pointer change.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragEventMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public DragEventMapper(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return Scrollable2DNode$drag$2$1.j((NestedScrollScope)target, (DragEvent.DragDelta)obj);
            }
            default : {
                return DragGestureDetectorKt.i((nc.Function0)target, (PointerInputChange)obj);
            }
        }
    }
}
