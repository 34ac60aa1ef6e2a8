/*
 * A Function1 that combines a captured content object with its argument and forwards both to a
 * static helper picked by i.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragHorizontalMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;
    /**
     * Cast to Function2 in branch 0 and to Function1 otherwise, so it must implement whichever
     * interface the chosen branch needs.
     */
    public final ac.c_2 content;

    public DragHorizontalMapper(ac.c_2 content, int i) {
        this.i = i;
        this.content = content;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt$detectHorizontalDragGestures$5.k((nc.Function2)content, (PointerInputChange)obj);
            }
            default : {
                return ((AnchoredDraggableState.Companion)null).g(obj, (nc.Function1)content);
            }
        }
    }
}
