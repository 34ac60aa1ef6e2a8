/*
 * A single-argument function object in which the fixed selector x picks one of four helpers.
 * Invoke casts its argument to that helper's parameter type and returns the result. Any x other
 * than 0 to 2 treats the argument as an immutable TypefaceResult.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import nc.l;

public final class f0_2 implements l {
    public final int x;

    public f0_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return SuspendAnimationKt.i((AnimationScope) p0);
                case 1: return LazyGridIntervalContent.d((LazyGridItemSpanScope) p0);
                // The argument must be a Long here, or the cast throws.
                case 2: return BasicTextKt.d((Long) p0);
                default: return FontFamilyResolverImpl.a((TypefaceResult.Immutable) p0);
            }
    }
}
