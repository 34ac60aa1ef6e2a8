/*
 * A function object that switches on the int given at construction: 0 saves a TextAlign, 1 saves a
 * VerbatimTtsAnnotation, and any other value adds an ec.f.a_2 element to an ec.f context.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextAlign;

import hf.v_2;

public final class j implements nc.p {
    public final int x;

    public j(int i) {
        this.x = i;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        switch (this.x) {
            case 0:
                return SaversKt.C((SaverScope) obj, (TextAlign) obj2);
            case 1:
                return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
            default:
                ec.f coroutineContext = (ec.f) obj;
                ec.f.a_2 contextElementKey = (ec.f.a_2) obj2;
                // An hf.v_2 element is not added itself; the result of its r() is added instead.
                // Any other element is added as it is.
                return contextElementKey instanceof v_2 ? coroutineContext.plus(((v_2) contextElementKey).r()) : coroutineContext.plus(contextElementKey);
        }
    }
}
