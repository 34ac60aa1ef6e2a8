/*
 * Turns a type value into one of eight stateless one-argument functions. invoke casts its input to
 * what the chosen static helper expects, including boxed Float and Long values, and returns the
 * helper's result. Two cases accept a SemanticsPropertyReceiver and one accepts a
 * WindowInsetsHolder, so for the receiver the type alone decides which helper sees it.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.window.layout.WindowMetricsCalculator;

import nc.l;

public final class j1_2 implements l {
    public final int x;

    public j1_2(int type) {
        this.x = type;
    }

    @Override
    public final Object invoke(Object input) {
        // Any type outside 0 to 6 reaches the default, which calls
        // WindowMetricsCalculator.Companion.a.
        switch (x) {
            case 0:
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) input);
            case 1:
                return TargetedFlingBehaviorKt.a((Float) input);
            case 2:
                return WindowInsetsPadding_androidKt.j((WindowInsetsHolder) input);
            case 3:
                return TextLinkScope.a((SemanticsPropertyReceiver) input);
            case 4:
                return SelectionMagnifierKt.b((Offset) input);
            case 5:
                // The input must be a boxed Long; an Integer here fails the cast with
                // ClassCastException.
                return SelectionRegistrarImpl.c((Long) input);
            case 6:
                return SnapshotKt.a((SnapshotIdSet) input);
            default:
                return WindowMetricsCalculator.Companion.a((WindowMetricsCalculator) input);
        }
    }
}
