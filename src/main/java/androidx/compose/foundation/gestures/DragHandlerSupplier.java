/*
 * A stateless Function0 whose invoke() calls one of two parameterless static helpers: the first
 * when i is 0, the second for every other value.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragHandlerSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public DragHandlerSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt.h();
            }
            default : {
                return SafeActivityEmbeddingComponentProvider.i0();
            }
        }
    }
}
