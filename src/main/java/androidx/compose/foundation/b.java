/*
 * Turns a one-argument invoke into one of two static calls chosen by x, passing both stored
 * objects along with the argument. Type 0 sends a Throwable and the stored press-cancel
 * interaction to AbstractClickableNode.c. Any other type goes to SnapshotKt.c.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.snapshots.SnapshotKt;

import nc.l;

public final class b implements l {
    public final int x;
    public final Object z;
    public final Object y;

    /**
     * The first constructor object lands in y and the second in z, and case 0 reads z as the
     * cancel interaction.
     */
    public b(int type, Object first, Object second) {
        this.x = type;
        this.y = first;
        this.z = second;
    }

    @Override
    public final Object invoke(Object input) {
        switch (x) {
            case 0:
                PressInteraction.Cancel cancel =
                    (PressInteraction.Cancel) z;
                Throwable throwable = (Throwable) input;
                return AbstractClickableNode.c((MutableInteractionSource) y, cancel, throwable);
            default:
                l block = (l) z;
                return SnapshotKt.c((l) y, block, input);
        }
    }
}
