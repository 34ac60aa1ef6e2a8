/*
 * Packs seven stateless lambda bodies into one Function1. The constructor fixes a selector, and
 * each invoke call runs the matching case. Where a helper needs a concrete type, the argument is
 * cast first, and the helper's result is returned.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material.SwipeableKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;
import androidx.compose.ui.unit.IntOffset;

public final class MultiplexedFunction1B implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1B(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 1, 4 and 5 pass the raw Object, and the rest cast it first. Kind 6, and any value
        // not in 0 to 5, reaches the ViewInfo default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.k((IntOffset) obj);
            case 1:
                return AnchoredDraggableState.b(obj);
            case 2:
                return DragGestureDetectorKt.m((PointerInputChange) obj);
            case 3:
                // The config is cast before the call, so an argument of another type fails here
                // rather than inside the helper.
                KeyframesSpec.KeyframesSpecConfig config = (KeyframesSpec.KeyframesSpecConfig) obj;

                return ProgressIndicatorKt.i(config);
            case 4:
                return SwipeableKt.b(obj);
            case 5:
                return TextFieldValue.b(obj);
            default:
                return ViewInfoUtil_androidKt.b((ViewInfo) obj);
        }
    }
}
