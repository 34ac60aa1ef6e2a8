/*
 * A no-argument function object holding a case selector x and two stored values, y and z, which
 * invoke passes on to one of two helpers. When x is 0, AnimateAsStateKt.a receives them; any other
 * x casts them to PagerState and hf.a0_2 for PagerKt.e.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;

import nc.a_2;

public final class b implements a_2 {
    public final int x;
    public final Object y;
    public final Object z;

    public b(int i, Object obj, Object obj2) {
        this.x = i;
        this.y = obj;
        this.z = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.x) {
                case 0: return AnimateAsStateKt.a((jf.l) this.y, this.z);
                default: return PagerKt.e((PagerState) this.y, (hf.a0_2) this.z);
            }
    }
}
