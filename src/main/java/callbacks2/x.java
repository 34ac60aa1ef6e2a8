/*
 * Three-argument function that picks one of two static calls by kind code. Kind 0 sends a
 * Function4 delegate, a Pair, a Composer and an int to MovableContentKt.k. Every other kind sends
 * a LocaleList, a String and two ints to AnnotatedStringKt.d.
 */
package callbacks2;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class x implements Function3
{
    public final Object y;
    // selects which of the bundled bodies invoke runs
    public final int x;
    
    public x(final Object delegate, final int kind) {
        this.x = kind;
        this.y = delegate;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int kind = this.x;
        if (kind == 0) {
            return MovableContentKt.k((Function4)this.y, (Pair)o, (Composer)o2, (int)o3);
        }
        // Here o2 and o3 are unboxed as ints, so both must be non-null Integers.
        return AnnotatedStringKt.d((LocaleList)this.y, (String)o, (int)o2, (int)o3);
    }
}
