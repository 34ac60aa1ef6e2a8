/*
 * Implements Function0 as a deferred call on a stored object. The constructor captures target and
 * a selector kind. Each invoke casts target to the type the chosen branch needs, passes it to one
 * static call and returns the result. Nothing is cached, so every invoke repeats the call and sees
 * the target's current state.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.window.layout.SafeWindowLayoutComponentProvider;

import nc.Function0;

public final class u_2 implements Function0 {
    public final int kind;
    /**
     * Receiver for the selected call. A mismatch between its runtime type and kind surfaces as a
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object target;

    public u_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // nc.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SeekableTransitionState.a((SeekableTransitionState) this.target);
            case 1:
                return MagnifierNode.b((MagnifierNode) this.target);
            case 2:
                return Scrollable2DNode.b((Scrollable2DNode) this.target);
            case 3:
                return FlowRowOverflowScopeImpl.a((FlowRowOverflowScopeImpl) this.target);
            case 4:
                return PagerState.c((PagerState) this.target);
            case 5:
                return SelectionManagerKt.a((SelectionManager) this.target);
            // Reached for kind 6 and for any value outside 0 to 5.
            default:
                return SafeWindowLayoutComponentProvider.c((SafeWindowLayoutComponentProvider) this.target);
        }
    }
}
