/*
 * Adapts the stored nc.l to DoubleUnaryOperator: each applyAsDouble call passes that function and
 * the input to ColorSpaceVerificationHelper.a and returns its result.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class v_2 implements DoubleUnaryOperator {
    public final nc.l a;

    public v_2(nc.l function1) {
        this.a = function1;
    }

    @Override
    public final double applyAsDouble(double d) {
        return ColorSpaceVerificationHelper.a(this.a, d);
    }
}
