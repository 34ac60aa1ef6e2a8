/*
 * Bundles three closures in one Function1 class. The constructor stores a selector and two
 * captured values. Each invoke call passes both captures, plus its argument, to the static helper
 * the selector picks, and returns that helper's result.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class CapturingFunction1 implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The fields are final and set once, so an instance runs the same branch with the same
     * captures on every call.
     */
    public CapturingFunction1(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 or 1, such as 2 or -1, falls to the default branch, which casts
        // both captures to Function1.
        switch (this.kind) {
            case 0:
                return Transition.b((hf.a0_2) this.first, (Transition) this.second, (DisposableEffectScope) obj);
            case 1:
                return TextFieldSelectionManager_androidKt.j((Density) this.first, (MutableState) this.second, (Function0) obj);
            default:
                return SnapshotKt.d((kotlin.jvm.functions.Function1) this.first, (kotlin.jvm.functions.Function1) this.second, obj);
        }
    }
}
