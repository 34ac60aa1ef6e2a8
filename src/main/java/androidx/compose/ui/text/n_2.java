/*
 * A function object whose invoke casts its arguments to a SaverScope and a TextUnit, then returns
 * SaversKt.N applied to them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

public final class n_2 implements nc.p {
    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
    }
}
