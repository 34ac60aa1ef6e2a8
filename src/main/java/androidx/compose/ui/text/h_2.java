/*
 * A function object with two modes set at construction: 0 passes a SaverScope and a TextRange to
 * SaversKt.X, and any other value passes a Composer and an Integer to a ComposeViewAdapter
 * singleton.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.tooling.ComposableSingletons$ComposeViewAdapter_androidKt;

public final class h_2 implements nc.p {
    public final int x;

    public h_2(int i) {
        this.x = i;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts both arguments to its own types, so calling it with the wrong mode for
        // the arguments throws ClassCastException.
        switch (this.x) {
            case 0:
                return SaversKt.X((SaverScope) obj, (TextRange) obj2);
            default:
                return ComposableSingletons$ComposeViewAdapter_androidKt.b((Composer) obj, (Integer) obj2);
        }
    }
}
