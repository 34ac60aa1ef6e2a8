/*
 * A single-argument function object whose selector x chooses one of six results. Five cases pass
 * the argument to a helper, three of them uncast, and the last case returns a fixed value.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.tooling.animation.AnimationSearch;

import ac.y_2;
import nc.l;

public final class d1_2 implements l {
    public final int x;

    public d1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return VectorConvertersKt.c((Size) p0);
                case 1: return SaversKt.x(p0);
                case 2: return SaversKt.T(p0);
                case 3: return Savers_androidKt.a(p0);
                case 4: return AnimationSearch.AnimateContentSizeSearch.a((Modifier.Element) p0);
                // Any x other than 0 to 4 ignores the argument, including null, and returns y_2.a.
                default: return y_2.a;
            }
    }
}
