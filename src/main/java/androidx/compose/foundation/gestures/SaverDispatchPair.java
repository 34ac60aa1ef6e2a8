/*
 * A stateless Function2 that takes a SaverScope and one value, casts the value by i to an
 * AnchoredDraggableState, a BaselineShift or a LineHeightStyle.Alignment, and returns what the
 * matching static helper produces.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class SaverDispatchPair implements nc.Function2 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public SaverDispatchPair(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(i) {
            case 0: {
                SaverScope saverScope = (SaverScope)obj;
                return ((AnchoredDraggableState.Companion)null).d(saverScope, (AnchoredDraggableState)obj2);
            }
            case 1: {
                SaverScope saverScope2 = (SaverScope)obj;
                return SaversKt.Z(saverScope2, (BaselineShift)obj2);
            }
            default : {
                SaverScope saverScope3 = (SaverScope)obj;
                // The default covers 2 and any other unmatched i, and expects the nested Alignment
                // type, not LineHeightStyle itself.
                return SaversKt.O(saverScope3, (LineHeightStyle.Alignment)obj2);
            }
        }
    }
}
