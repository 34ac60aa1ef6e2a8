/*
 * Stateless one-argument invoke that forwards a PlacementScope to ImageKt$Image$1$1.a.
 */
package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import nc.l;

public final class t0_2 implements l {
    @Override
    public final Object invoke(Object input) {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) input);
    }
}
