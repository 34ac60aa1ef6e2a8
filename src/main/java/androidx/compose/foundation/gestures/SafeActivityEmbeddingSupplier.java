/*
 * A stateless Function0 that returns DragGestureDetectorKt.s() when i is 0 and
 * SafeActivityEmbeddingComponentProvider.u() for any other value, keeping nothing between calls.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class SafeActivityEmbeddingSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public SafeActivityEmbeddingSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt.s();
            }
            default : {
                return SafeActivityEmbeddingComponentProvider.u();
            }
        }
    }
}
