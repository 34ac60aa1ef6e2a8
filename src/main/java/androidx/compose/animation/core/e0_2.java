/*
 * A single-argument function object that binds a stored object y to the argument given on each
 * call. The selector x picks one of seven cases, casting y and the argument to the types of the
 * chosen helper. The last case differs: it changes y rather than computing from the argument.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.material.SwipeableState;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import ac.y_2;
import nc.l;

public final class e0_2 implements l {
    public final int x;
    public final Object y;

    public e0_2(Object obj, int i) {
        this.x = i;
        this.y = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                // Case 0 casts y to l and the argument to Long.
                case 0: return SuspendAnimationKt.e((l) this.y, (Long) p0);
                // Here y is used as the String and the argument as the semantics receiver.
                case 1: return CanvasKt.b((String) this.y, (SemanticsPropertyReceiver) p0);
                case 2: return FlowLayoutKt.e((MutableVector) this.y, (Placeable.PlacementScope) p0);
                case 3: return TextFieldDecoratorModifierNode.d((TextFieldDecoratorModifierNode) this.y, (DragAndDropEvent) p0);
                case 4: return TextAnnotatedStringNode.d((TextAnnotatedStringNode) this.y, (AnnotatedString) p0);
                case 5: return SwipeableState.c((SwipeableState) this.y, (Float) p0);
                // Any x other than 0 to 5 lands here. It sets H to true on y and returns y_2.a
                // whatever the argument is, so repeated calls leave y in the same state.
                default: {
                    ((z0.b) this.y).H = true;
                    return y_2.a;
                }
            }
    }
}
