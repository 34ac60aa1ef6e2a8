/*
 * A stateless Function1: when i is 0 the argument is cast to Long and passed to a mouse wheel
 * scrolling helper; otherwise it is cast to PointerType and passed to AnchoredDraggableKt.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

public final class PointerTypeMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public PointerTypeMapper(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return MouseWheelScrollingLogic$busyReceive$2$job$1.j((Long)obj);
            }
            default : {
                return AnchoredDraggableKt.b((PointerType)obj);
            }
        }
    }
}
