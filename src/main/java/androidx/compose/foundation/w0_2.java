/*
 * Captures an Indication and an InteractionSource. When invoked with a Modifier, Composer and
 * Integer, it hands them to IndicationKt.b with the indication first.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class w0_2 implements nc.q_2 {
    public final Indication x;
    public final InteractionSource y;

    /**
     * The constructor takes the interaction source first, but invoke forwards the indication ahead
     * of it.
     */
    public w0_2(InteractionSource interactionSource, Indication indication) {
        this.x = indication;
        this.y = interactionSource;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        Composer composer = (Composer) arg2;
        return IndicationKt.b(x, y,
            (Modifier) arg1, composer, (Integer) arg3);
    }
}
