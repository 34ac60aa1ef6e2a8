/*
 * Adapts three composable callbacks, each with two captures, to Function2. The invoke method
 * receives a Composer and a boxed int. It passes the two captured objects, the stored changed
 * value, the composer and the unboxed int to the helper picked by kind.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.material.SnackbarKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiplexedFunction2 implements Function2 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * The constructor takes changed, kind, first, second, which is not the field declaration
     * order, so callers must follow this order.
     */
    public MultiplexedFunction2(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object valueArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;


        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Integer one.
        int value = (Integer) valueArg;

        // Case 0 passes second uncast. Kind 2, and any other value not matched, casts both
        // captures to Function2.
        switch (i) {
            case 0:
                return Transition.a((Transition) this.first, this.second, changed, composer, value);
            case 1:
                return BasicTextContextMenuProvider.a((BasicTextContextMenuProvider) this.first, (Function0) this.second, changed, composer, value);
            default:
                return SnackbarKt.c((Function2) this.first, (Function2) this.second, changed, composer, value);
        }
    }
}
