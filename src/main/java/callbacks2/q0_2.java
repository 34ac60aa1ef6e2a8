/*
 * Function1 that binds two captured objects to a call chosen by kind code and adds the argument as
 * the last parameter, uncast. Kind 0 calls Recomposer.b with a ControlledComposition and a
 * MutableScatterSet. Any other kind calls PreviewAnimationClock.e with an
 * AnimateXAsStateSearchInfo and a PreviewAnimationClock.
 */
package callbacks2;

import androidx.collection.MutableScatterSet;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;

import kotlin.jvm.functions.Function1;

public final class q0_2 implements Function1
{
    public final Object y;
    // selects which of the bundled bodies invoke runs
    public final int x;
    public final Object z;
    
    public q0_2(final int kind, final Object key, final Object value) {
        this.x = kind;
        // key and value are cast only inside invoke, so their types must match the kind given
        // here.
        this.y = key;
        this.z = value;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int kind = this.x;
        if (kind == 0) {
            return Recomposer.b((ControlledComposition)this.y, (MutableScatterSet)this.z, o);
        }
        return PreviewAnimationClock.e((AnimationSearch.AnimateXAsStateSearchInfo)this.y, (PreviewAnimationClock)this.z, o);
    }
}
