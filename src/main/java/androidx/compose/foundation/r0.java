/*
 * Pairs one captured object with a one-argument invoke, choosing among six static helpers by type.
 * Each helper gets the captured object first and the invoke argument second. Cases 1 and 3 both
 * receive LayoutCoordinates. Any type above 4 or below 0 reaches the animation-search helper.
 */
package androidx.compose.foundation;

import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.foundation.text.input.internal.TextFieldDragAndDropNode_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import nc.l;

public final class r0 implements l {
    public final int x;
    public final Object y;

    public r0(Object target, int type) {
        this.x = type;
        this.y = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (x) {
            case 0:
                return ImageKt.b((String) y, (SemanticsPropertyReceiver) input);
            case 1:
                return TextFieldCoreModifierNode.a((TextFieldCoreModifierNode) y, (LayoutCoordinates) input);
            case 2:
                return TextFieldDragAndDropNode_androidKt.a((nc.a_2) y, (DragAndDropEvent) input);
            case 3:
                return SelectionManager.f((SelectionManager) y, (LayoutCoordinates) input);
            case 4:
                // The input is passed uncast here, so Transformations.c accepts a value of any
                // type.
                return Transformations.c((MediatorLiveData) y, input);
            default:
                return AnimationSearch.e((AnimationSearch) y, (TargetBasedAnimation) input);
        }
    }
}
