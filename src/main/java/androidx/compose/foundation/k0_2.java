/*
 * Defers a call on a stored Modifier.Node. Type 0 runs CombinedClickableNode.d and any other type
 * runs ScrollNode.d, so the node's runtime class must match the type or the cast fails.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

public final class k0_2 implements nc.a_2 {
    public final int x;
    public final Modifier.Node y;

    public k0_2(int type, Modifier.Node node) {
        this.x = type;
        this.y = node;
    }

    @Override
    public final Object invoke() {
        return switch (this.x) {
            case 0 -> CombinedClickableNode.d((CombinedClickableNode) this.y);
            default -> ScrollNode.d((ScrollNode) this.y);
        };
    }
}
