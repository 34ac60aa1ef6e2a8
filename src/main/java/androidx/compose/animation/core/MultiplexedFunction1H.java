/*
 * Joins seven closures, each capturing one value, into one Function1. The constructor stores the
 * captured object and a selector. The invoke method casts the capture to the type the selected
 * branch needs, casts or unboxes its argument, and passes both to a static helper whose result it
 * returns.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material.DrawerState;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

public final class MultiplexedFunction1H implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object captured;

    /**
     * Every call on one instance gets the same captured object, so any state that object holds is
     * shared across calls.
     */
    public MultiplexedFunction1H(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 6, and any value not matched, runs the SnapshotMutableStateImpl default, which
        // takes the raw argument uncast.
        switch (this.kind) {
            case 0:
                return TransitionKt.i((Transition) this.captured, (DisposableEffectScope) obj);
            case 1:
                return CacheDrawScopeDragShadowCallback.b((CacheDrawScopeDragShadowCallback) this.captured, (ContentDrawScope) obj);
            case 2:
                return BasicTextContextMenuProviderKt.b((MutableState) this.captured, (LayoutCoordinates) obj);
            case 3:
                return CoreTextFieldSemanticsModifierNode.l((CoreTextFieldSemanticsModifierNode) this.captured, (List) obj);
            case 4:
                // The argument is unboxed from Float, so a null throws NullPointerException and a
                // Double throws ClassCastException. For example, a boxed 0.5f arrives as the float
                // 0.5.
                return DrawerState.a((DrawerState) this.captured, ((Float) obj).floatValue());
            case 5:
                return IconKt.a((String) this.captured, (SemanticsPropertyReceiver) obj);
            default:
                return SnapshotMutableStateImpl.b((SnapshotMutableStateImpl) this.captured, obj);
        }
    }
}
