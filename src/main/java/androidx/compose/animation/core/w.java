/*
 * Serves as one Function1 type for nine different one-argument callbacks, each binding a captured
 * object to an incoming value. kind, fixed in the constructor, picks the branch. invoke casts
 * target and the argument to the types that branch needs, unboxes Long, Boolean, Float and Integer
 * arguments into primitives, and returns the callee's result. Both fields are final and set
 * together, so an instance keeps one behaviour for its whole life. Type mismatches show up only as
 * a ClassCastException when invoke is called.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.TextFieldSizeKt;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

import nc.Function1;

public final class w implements Function1 {
    public final int kind;
    /**
     * Held as Object so one field can carry the differing receiver types of all nine branches;
     * each branch casts it back.
     */
    public final Object target;

    public w(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxed before the call, so a null Long throws NullPointerException here.
                long longValue = ((Long) obj).longValue();
                return SeekableTransitionState.b((SeekableTransitionState) this.target, longValue);
            case 1:
                return LongPressTextDragObserverKt.c((TextDragObserver) this.target, (Offset) obj);
            case 2:
                return TextFieldSizeKt.b((Placeable) this.target, (Placeable.PlacementScope) obj);
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return TextFieldDecoratorModifierNode.u((TextFieldDecoratorModifierNode) this.target, booleanValue);
            case 4:
                return TextFieldMagnifierNodeImpl28.a((TextFieldMagnifierNodeImpl28) this.target, (DpSize) obj);
            case 5:
                return SelectionContainerKt.f((MutableState) this.target, (Selection) obj);
            case 6:
                // Here target is a Density, not a state object, and it is passed with the float
                // unboxed from the argument.
                float floatValue = ((Float) obj).floatValue();
                return BottomSheetState.a((Density) this.target, floatValue);
            case 7:
                // Unlike branch 6, the Density comes in as the argument while the drawer state is
                // the captured target.
                return DrawerKt.s((BottomDrawerState) this.target, (Density) obj);
            // Kind 8 and every value outside 0 to 7 reach this branch, which unboxes an Integer
            // before the call.
            default:
                int intValue = ((Integer) obj).intValue();
                return ExposedDropdownMenu_androidKt.c((MutableIntState) this.target, intValue);
        }
    }
}
