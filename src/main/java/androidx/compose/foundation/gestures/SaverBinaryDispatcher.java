/*
 * A stateless Function2 dispatched on i. Three of its four branches take a SaverScope first and a
 * typed value second, an AnchoredDraggableState, FontWeight or LineHeightStyle, and pass both to a
 * static helper.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.ComposableSingletons$TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.LineHeightStyle;

public final class SaverBinaryDispatcher implements nc.Function2 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public SaverBinaryDispatcher(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(i) {
            case 0: {
                SaverScope saverScope = (SaverScope)obj;
                return ((AnchoredDraggableState.Companion)null).b(saverScope, (AnchoredDraggableState)obj2);
            }
            case 1: {
                // Unlike the other branches, this one takes a Composer and a boxed Integer instead
                // of a SaverScope and a value.
                return ComposableSingletons$TabRowKt.a((Composer)obj, (Integer)obj2);
            }
            case 2: {
                SaverScope saverScope2 = (SaverScope)obj;
                return SaversKt.W(saverScope2, (FontWeight)obj2);
            }
            default : {
                SaverScope saverScope3 = (SaverScope)obj;
                return SaversKt.l(saverScope3, (LineHeightStyle)obj2);
            }
        }
    }
}
