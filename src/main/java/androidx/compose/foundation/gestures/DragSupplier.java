/*
 * A stateless Function0 that returns DragGestureDetectorKt.a() on every invoke().
 */
package androidx.compose.foundation.gestures;

public final class DragSupplier implements nc.Function0 {
    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.a();
    }
}
