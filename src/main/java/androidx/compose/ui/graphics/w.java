/*
 * Adapts the stored nc.l to DoubleUnaryOperator by routing each input through
 * ColorSpaceVerificationHelper.b. v_2 does the same through method a.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class w implements DoubleUnaryOperator {
    public final nc.l a;

    public w(nc.l function1) {
        this.a = function1;
    }

    @Override
    public final double applyAsDouble(double d) {
        return ColorSpaceVerificationHelper.b(this.a, d);
    }
}
