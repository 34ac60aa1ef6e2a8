/*
 * A single-argument function object whose work is fixed when it is built. The integer x picks one
 * of five helpers, invoke casts its argument to the type that helper takes, and the helper's
 * result is returned. Any x other than 0 to 3 runs the last case.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;
import androidx.compose.ui.unit.IntSize;

import nc.l;

public final class a0_2 implements l {
    public final int x;

    public a0_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // An argument of the wrong type for the chosen case fails with ClassCastException before
        // the helper runs.
        switch (this.x) {
                case 0: return SuspendAnimationKt.f((AnimationScope) p0);
                case 1: return VectorConvertersKt.a((IntSize) p0);
                case 2: return BasicTextFieldKt.w((TextLayoutResult) p0);
                case 3: return ProgressIndicatorKt.m((KeyframesSpec.KeyframesSpecConfig) p0);
                default: return ViewInfoUtil_androidKt.a((ViewInfo) p0);
            }
    }
}
