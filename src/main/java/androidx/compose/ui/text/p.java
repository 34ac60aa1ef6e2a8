/*
 * A function object whose invoke casts its arguments to a SaverScope and a SpanStyle, then returns
 * SaversKt.j applied to them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class p implements nc.p {
    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.j((SaverScope) obj, (SpanStyle) obj2);
    }
}
