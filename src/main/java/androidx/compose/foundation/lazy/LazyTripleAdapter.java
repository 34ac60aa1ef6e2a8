/*
 * Adapts two three-argument callbacks to Function3, selected by kind. Kind 0 passes the stored
 * four-argument composable to LazyListScope.u, together with an item scope, a Composer and an int.
 * Any other kind treats the arguments as a string and two ints and passes them, with the stored
 * LocaleList, to AnnotatedStringKt.b.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

import functions.ComposeFunction4;
import functions.Function3;

public final class LazyTripleAdapter implements Function3 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    public final Object target;

    public LazyTripleAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        switch (i) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return LazyListScope.u((ComposeFunction4) this.target, lazyItemScope, composer, intValue);
            default:
                // obj2 and obj3 are unboxed and passed after the string in that order, and a null
                // in either throws before the helper is called.
                String str = (String) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int intValue3 = ((Integer) obj3).intValue();
                LocaleList localeList = (LocaleList) this.target;
                return AnnotatedStringKt.b(localeList, str, intValue2, intValue3);
        }
    }
}
