/*
 * A stateless Function0 that returns the result of one of four parameterless static helpers chosen
 * by i, taken from drag detection, the snackbar host, typography and activity embedding.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.TypographyKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class SnackbarTypographySupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public SnackbarTypographySupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt.f();
            }
            case 1: {
                return SnackbarHostKt.g();
            }
            case 2: {
                return TypographyKt.a();
            }
            default : {
                // Handles 3 and every other unmatched i.
                return SafeActivityEmbeddingComponentProvider.g0();
            }
        }
    }
}
