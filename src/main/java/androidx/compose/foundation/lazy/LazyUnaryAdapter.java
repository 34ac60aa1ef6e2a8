/*
 * Adapts nine single-argument callbacks to Function1, chosen by kind. For each kind it casts the
 * stored target and the incoming argument, then hands them to a static helper. The default branch
 * instead builds a string itself from a CompositeDescriptor. The helpers cover list interval
 * content, text fields, text placement, selection gestures, recomposer errors, fragment container
 * views and drag-and-drop content, so the type of target depends entirely on kind.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import functions.Function1;

import descriptors.CompositeDescriptor;

public final class LazyUnaryAdapter implements Function1 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    /**
     * Set once at construction and cast anew on every call. A target of the wrong type for kind is
     * only detected as a ClassCastException inside invoke.
     */
    public final Object target;

    public LazyUnaryAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                // Unlike the other branches, the argument stays a boxed Integer here and target is
                // passed without a cast.
                return LazyListIntervalContent.d((Integer) obj, this.target);
            case 1:
                // Unboxing rejects a null Boolean with a NullPointerException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                LegacyTextFieldState legacyTextFieldState = (LegacyTextFieldState) this.target;
                return CoreTextFieldKt.q(legacyTextFieldState, booleanValue);
            case 2:
                Offset offset = (Offset) obj;
                TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = (TextFieldDecoratorModifierNode) this.target;
                return TextFieldDecoratorModifierNode.g(textFieldDecoratorModifierNode, offset);
            case 3:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                Placeable placeable = (Placeable) this.target;
                return TextAnnotatedStringNode.b(placeable, placementScope);
            case 4:
                PointerInputChange pointerInputChange = (PointerInputChange) obj;
                TextDragObserver textDragObserver = (TextDragObserver) this.target;
                return SelectionGesturesKt.b(textDragObserver, pointerInputChange);
            case 5:
                Throwable throwable = (Throwable) obj;
                // Any Throwable subtype is accepted as the argument.
                return Recomposer.h((Recomposer) this.target, throwable);
            case 6:
                FragmentContainerView fragmentContainerView = (FragmentContainerView) obj;
                FragmentManager fragmentManager = (FragmentManager) this.target;
                return AndroidViewBindingKt.i(fragmentManager, fragmentContainerView);
            case 7:
                DragAndDropEvent dragAndDropEvent = (DragAndDropEvent) obj;
                ReceiveContentNode receiveContentNode = (ReceiveContentNode) this.target;
                return ReceiveContentNode.a(receiveContentNode, dragAndDropEvent);
            // Handles kind 8 and any other value outside 0 to 7.
            default:
                int intValue = ((Integer) obj).intValue();
                CompositeDescriptor descriptor = (CompositeDescriptor) this.target;
                // Joins the name at the given position and the name of that element's descriptor
                // with a colon and a space. For position 1 named "id" whose descriptor is named
                // "Int", the result is "id: Int". A position outside elementNames throws
                // ArrayIndexOutOfBoundsException before getElementDescriptor is called, because
                // the left operand is evaluated first.
                return descriptor.elementNames[intValue] + ": " + descriptor.getElementDescriptor(intValue).getName();
        }
    }
}
