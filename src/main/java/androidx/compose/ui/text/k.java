/*
 * A function object whose invoke casts its arguments to a SaverScope and a Hyphens value, then
 * returns SaversKt.c applied to them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.Hyphens;

public final class k implements nc.p {
    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.c((SaverScope) obj, (Hyphens) obj2);
    }
}
