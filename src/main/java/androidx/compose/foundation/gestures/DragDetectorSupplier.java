/*
 * A Function0 with no captured state: each invoke() calls one parameterless static helper picked
 * by i and returns its result, so instances built with the same i behave the same.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragDetectorSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public DragDetectorSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt.d();
            }
            case 1: {
                return SelectionContainerKt.e();
            }
            // Handles 2 and any other unmatched i.
            default : {
                return SafeActivityEmbeddingComponentProvider.c();
            }
        }
    }
}
