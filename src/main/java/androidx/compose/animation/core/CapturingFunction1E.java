/*
 * Combines three closures, each capturing two values, in one Function1 class. Each invoke call
 * casts the stored first and second values to the types of the branch chosen by kind. It passes
 * them, with the argument, to a static helper and returns that helper's result.
 */
package androidx.compose.animation.core;

import android.view.View;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

public final class CapturingFunction1E implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public CapturingFunction1E(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches 0 and 1 expect a DisposableEffectScope as the argument. The default branch,
        // reached by any kind other than 0 or 1, expects a Placeable.PlacementScope and captures a
        // Placeable and an ArrayList.
        switch (this.kind) {
            case 0:
                return InfiniteTransitionKt.b((InfiniteTransition) this.first, (InfiniteTransition.TransitionAnimationState) this.second, (DisposableEffectScope) obj);
            case 1:
                return WindowInsetsHolder.Companion.a((WindowInsetsHolder) this.first, (View) this.second, (DisposableEffectScope) obj);
            default:
                return BackdropScaffoldKt.C((Placeable) this.first, (ArrayList) this.second, (Placeable.PlacementScope) obj);
        }
    }
}
