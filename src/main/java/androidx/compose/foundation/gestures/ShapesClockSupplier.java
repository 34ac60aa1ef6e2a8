/*
 * A stateless Function0: each invoke() calls one of five parameterless static helpers picked by i,
 * covering a drag detector, material shapes, activity embedding and a preview animation clock, and
 * returns its result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.ShapesKt;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class ShapesClockSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public ShapesClockSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return DragGestureDetectorKt.e();
            }
            case 1: {
                return ShapesKt.a();
            }
            case 2: {
                return SafeActivityEmbeddingComponentProvider.I();
            }
            case 3: {
                return SafeActivityEmbeddingComponentProvider.a();
            }
            default : {
                // Reached for 4 and any value outside 0 to 3.
                return PreviewAnimationClock.h();
            }
        }
    }
}
