/*
 * Captures a Recomposer with eight collections so Recomposer$runRecomposeAndApplyChanges$2.j can
 * later be called with one long argument. invoke unboxes that argument and passes every captured
 * value in the order x, y, z, A, B, C, D, E, F, with the long last. The collections are stored as
 * references, not copied.
 */
package callbacks2;

import androidx.collection.MutableScatterSet;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class t0_2 implements Function1
{
    public final List B;
    public final MutableScatterSet y;
    public final List D;
    public final Set F;
    public final MutableScatterSet E;
    public final MutableScatterSet C;
    public final Recomposer x;
    public final List A;
    public final MutableScatterSet z;
    
    /**
     * Each field takes the constructor parameter in the same position, so the field letters follow
     * parameter order even though the declarations above are shuffled.
     */
    public t0_2(final Recomposer recomposer, final MutableScatterSet invalidations, final MutableScatterSet pendingInvalidations, final List pendingList, final List frameList, final MutableScatterSet scopeSet, final List lateList, final MutableScatterSet deferredSet, final Set knownSet) {
        this.x = recomposer;
        this.y = invalidations;
        this.z = pendingInvalidations;
        this.A = pendingList;
        this.B = frameList;
        this.C = scopeSet;
        this.D = lateList;
        this.E = deferredSet;
        this.F = knownSet;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // Casting to long unboxes a Long, so a null argument throws NullPointerException and an
        // Integer throws ClassCastException.
        final long longValue = (long)o;
        return Recomposer$runRecomposeAndApplyChanges$2.j(this.x, this.y, this.z, this.A, this.B, this.C, this.D, this.E, this.F, longValue);
    }
}
