/*
 * A function object whose int, set at construction, picks one of three calls: 0 saves a List
 * through SaversKt, 1 saves a LineHeightStyle.Trim, and any other value calls a ComposeViewAdapter
 * composable singleton with a Composer and an Integer.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.tooling.ComposableSingletons$ComposeViewAdapter_androidKt;

import java.util.List;

public final class g implements nc.p {
    public final int x;

    public g(int i) {
        this.x = i;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        // Every value other than 0 and 1 falls to the default branch, so 2 and 7 behave the same
        // way.
        switch (this.x) {
            case 0:
                return SaversKt.g0((SaverScope) obj, (List) obj2);
            case 1:
                return SaversKt.R((SaverScope) obj, (LineHeightStyle.Trim) obj2);
            default:
                return ComposableSingletons$ComposeViewAdapter_androidKt.a((Composer) obj, (Integer) obj2);
        }
    }
}
