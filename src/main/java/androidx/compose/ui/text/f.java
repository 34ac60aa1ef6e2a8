/*
 * A function object whose invoke casts its two arguments to a SaverScope and a LinkAnnotation.Url,
 * then returns SaversKt.Y applied to them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class f implements nc.p {
    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.Y((SaverScope) obj, (LinkAnnotation.Url) obj2);
    }
}
