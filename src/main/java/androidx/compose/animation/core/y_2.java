/*
 * Turns a captured object into a no-argument Function0 whose result is computed when invoke runs,
 * not at construction. kind picks which of five static calls receives target, cast to that call's
 * type, and the return value is passed back unchanged. Repeated invokes call again each time.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.window.layout.SafeWindowLayoutComponentProvider;

import nc.Function0;

public final class y_2 implements Function0 {
    public final int kind;
    /**
     * Shared by every invoke of this instance; its runtime type must match the cast made by the
     * branch for kind.
     */
    public final Object target;

    public y_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // nc.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SuspendAnimationKt.d((AnimationState) this.target);
            case 1:
                return LongPressTextDragObserverKt.b((TextDragObserver) this.target);
            case 2:
                return TextFieldSelectionState.g((TextFieldSelectionState) this.target);
            case 3:
                return TextFieldSelectionManagerKt.e((TextFieldSelectionManager) this.target);
            // Kind 4 and any other value outside 0 to 3 are handled here.
            default:
                return SafeWindowLayoutComponentProvider.a((SafeWindowLayoutComponentProvider) this.target);
        }
    }
}
