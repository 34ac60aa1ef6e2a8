/*
 * Picks one of four stateless one-argument conversions by the kind fixed at construction and
 * returns the chosen helper's result.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;

public final class MultiplexedFunction1C implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1C(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 1 and 2 pass the argument uncast to SaversKt helpers. Any kind above 2 or below 0
        // takes the ViewInfo default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.m((AnimationVector2D) obj);
            case 1:
                return SaversKt.j0(obj);
            case 2:
                return SaversKt.o(obj);
            default:
                return ViewInfoUtil_androidKt.e((ViewInfo) obj);
        }
    }
}
