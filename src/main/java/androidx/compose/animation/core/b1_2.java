/*
 * A single-argument function object in which the fixed selector x chooses one of six helpers.
 * Invoke casts its argument to that helper's type before calling it: case 0 works on a DpOffset,
 * case 2 on a BottomDrawerValue and case 4 on a ParagraphInfo.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.unit.DpOffset;

import nc.l;

public final class b1_2 implements l {
    public final int x;

    public b1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // Any x outside 0 to 4 runs the default case.
        switch (this.x) {
                case 0: return VectorConvertersKt.g((DpOffset) p0);
                case 1: return BasicSecureTextFieldKt.b((SemanticsPropertyReceiver) p0);
                case 2: return DrawerKt.j((BottomDrawerValue) p0);
                case 3: return ProgressIndicatorKt.f((KeyframesSpec.KeyframesSpecConfig) p0);
                case 4: return MultiParagraphKt.a((ParagraphInfo) p0);
                // Unlike the other cases, the argument reaches Savers_androidKt.j uncast, so no
                // ClassCastException can come from this line.
                default: return Savers_androidKt.j(p0);
            }
    }
}
