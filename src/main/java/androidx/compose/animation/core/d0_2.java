/*
 * A single-argument function object that pairs a stored object y, fixed at construction, with the
 * argument given on each call. The selector x picks one of five helpers, and invoke passes both
 * values to it, cast to that helper's types. The same y is reused across calls, so each instance
 * binds one receiver.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.List;

import nc.l;
import nc.p;

public final class d0_2 implements l {
    public final int x;
    public final Object y;

    public d0_2(Object obj, int i) {
        this.x = i;
        this.y = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                // y is cast to p here, while the argument is cast to AnimationScope.
                case 0: return SuspendAnimationKt.h((p) this.y, (AnimationScope) p0);
                // Here the call argument comes first and y second, and y stays uncast, unlike in
                // the other cases.
                case 1: return LazyListIntervalContent.b((Integer) p0, this.y);
                case 2: return TextFieldDecoratorModifierNode.n((TextFieldDecoratorModifierNode) this.y, (DragAndDropEvent) p0);
                case 3: return TextAnnotatedStringNode.a((TextAnnotatedStringNode) this.y, (List) p0);
                // Any x other than 0 to 3 runs this case.
                default: return SelectionGesturesKt.d((TextDragObserver) this.y, (PointerInputChange) p0);
            }
    }
}
