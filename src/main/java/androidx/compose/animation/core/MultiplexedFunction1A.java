/*
 * Gathers six stateless one-argument functions in one Function1 class. Its only state is the
 * selector passed to the constructor. The invoke method casts its argument to the selected
 * branch's type, calls that branch's static helper and returns the result.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.material.AnchoredDraggableState;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;

public final class MultiplexedFunction1A implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1A(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 2 and 4 pass the argument uncast. The other branches cast it, so an argument of
        // the wrong type throws ClassCastException here. Kind 5, and any value outside 0 to 4,
        // takes the ViewInfo default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.n((AnimationVector2D) obj);
            case 1:
                return ScrollableKt.a((PointerType) obj);
            case 2:
                return AnchoredDraggableState.c(obj);
            case 3:
                return BackdropScaffoldKt.d((BackdropValue) obj);
            case 4:
                return SaversKt.G(obj);
            default:
                ViewInfo viewInfo = (ViewInfo) obj;

                return ViewInfoUtil_androidKt.d(viewInfo);
        }
    }
}
