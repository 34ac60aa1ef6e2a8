/*
 * Bundles nine stateless one-argument functions in a single Function1 class. The constructor
 * records which one to run. The invoke method casts the argument to that branch's type, calls the
 * static helper and returns its result, except that kinds 6 and 7 pass the argument uncast to
 * SaversKt helpers.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.DrawerValue;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;
import androidx.viewbinding.ViewBinding;

public final class MultiplexedFunction1F implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1F(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 8, and every value not in 0 to 7, runs the ViewBinding default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.q((AnimationVector4D) obj);
            case 1:
                return OverscrollKt.a((CompositionLocalAccessorScope) obj);
            case 2:
                // A null argument passes the Integer cast, while an argument of any other type
                // throws ClassCastException here.
                return LazyGridStateKt.b((Integer) obj);
            case 3:
                return SelectableGroupKt.a((SemanticsPropertyReceiver) obj);
            case 4:
                return BackdropScaffoldKt.j((BackdropValue) obj);
            case 5:
                return DrawerKt.c((DrawerValue) obj);
            case 6:
                return SaversKt.B(obj);
            case 7:
                return SaversKt.i0(obj);
            default:
                ViewBinding binding = (ViewBinding) obj;

                return AndroidViewBindingKt.e(binding);
        }
    }
}
