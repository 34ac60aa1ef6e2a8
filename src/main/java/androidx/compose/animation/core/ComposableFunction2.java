/*
 * Adapts two composable callbacks to Function2. The invoke method receives a Composer and a boxed
 * int and unboxes the int. It passes both, with the captured object and the stored changed value,
 * to the helper picked by kind.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableFunction2 implements Function2 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object captured;
    public final int changed;

    /**
     * The parameter order (captured, changed, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public ComposableFunction2(Object captured, int changed, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object valueArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;

        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // non-Integer one.
        int value = (Integer) valueArg;

        // Any kind other than 0 runs the text-field branch.
        switch (i) {
            case 0:
                return InfiniteTransition.a((InfiniteTransition) this.captured, this.changed, composer, value);
            default:
                return BasicSecureTextFieldKt.d((Function2) this.captured, this.changed, composer, value);
        }
    }
}
