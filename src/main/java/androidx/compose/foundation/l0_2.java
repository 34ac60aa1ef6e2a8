/*
 * Binds a stored target to a one-argument invoke. Type 0 passes an Offset along with a
 * CombinedClickableNode, and any other value passes a float along with a ScrollState.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Offset;

import nc.l;

public final class l0_2 implements l {
    public final int x;
    public final Object y;

    public l0_2(Object target, int type) {
        this.x = type;
        this.y = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (x) {
            case 0:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.b((CombinedClickableNode) y, (Offset) input);
            default:
                // Unboxing turns a null input into a NullPointerException before ScrollState.e
                // runs.
                float floatValue = (Float) input;
                return ScrollState.e((ScrollState) y, floatValue);
        }
    }
}
