/*
 * A stateless Function2 that hands a SaverScope and an anchored draggable state to a Companion
 * helper; i chooses between two AnchoredDraggableState types that share the same simple name.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

public final class SaverBinaryFunction implements nc.Function2 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public SaverBinaryFunction(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(i) {
            case 0: {
                SaverScope saverScope = (SaverScope)obj;
                return ((AnchoredDraggableState.Companion)null).a(saverScope, (AnchoredDraggableState)obj2);
            }
            default : {
                SaverScope saverScope2 = (SaverScope)obj;
                // This branch uses the material package's AnchoredDraggableState, so passing the
                // gestures-package state with a nonzero i throws ClassCastException.
                return ((androidx.compose.material.AnchoredDraggableState.Companion)null).a(saverScope2, (androidx.compose.material.AnchoredDraggableState)obj2);
            }
        }
    }
}
