/*
 * Function1 that sends its argument to one of two static helpers picked by the kind code. Kind 0
 * pairs the stored Saver with a MutableState argument, and every other kind pairs the stored
 * AnimationSearch with a Transition argument.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.tooling.animation.AnimationSearch;

import kotlin.jvm.functions.Function1;

public final class b implements Function1
{
    // selects which of the bundled bodies invoke runs
    public final int x;
    public final Object y;
    
    public b(final Object stateSource, final int kind) {
        this.x = kind;
        this.y = stateSource;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int kind = this.x;
        if (kind == 0) {
            return RememberSaveableKt.a((Saver)this.y, (MutableState)o);
        }
        return AnimationSearch.h((AnimationSearch)this.y, (Transition)o);
    }
}
