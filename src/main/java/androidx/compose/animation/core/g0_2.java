/*
 * A single-argument function object with eight cases chosen by the fixed selector x. Invoke casts
 * the argument to the type the chosen helper takes and returns the helper's result. Cases 1, 4 and
 * 5 pass the argument uncast.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.window.layout.WindowMetricsCalculator;

import nc.l;

public final class g0_2 implements l {
    public final int x;

    public g0_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // A case whose cast does not match the argument throws ClassCastException.
        switch (this.x) {
                case 0: return SuspendAnimationKt.b((AnimationScope) p0);
                case 1: return ((AnchoredDraggableState.Companion) null).c(p0);
                case 2: return TextLinkScope.i((AnnotatedString.Range) p0);
                case 3: return OutlinedTextFieldKt.a((SemanticsPropertyReceiver) p0);
                // Cases 4 and 5 pass the same argument to two different SaversKt helpers.
                case 4: return SaversKt.c0(p0);
                case 5: return SaversKt.F(p0);
                case 6: return FontFamilyResolverImpl.e((TypefaceResult.Immutable) p0);
                // Any x other than 0 to 6 treats the argument as a WindowMetricsCalculator and
                // passes it to the static helper on its Companion.
                default: return WindowMetricsCalculator.Companion.b((WindowMetricsCalculator) p0);
            }
    }
}
