/*
 * A function object whose int, set at construction, picks the saver: 0 saves a FontStyle through
 * SaversKt.m, and any other value saves a TextLinkStyles through SaversKt.s.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontStyle;

public final class l implements nc.p {
    public final int x;

    public l(int i) {
        this.x = i;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        int x = this.x;
        // Both branches take a SaverScope first, so the cast happens once before the switch and
        // throws for a non-SaverScope in either mode.
        SaverScope saverScope = (SaverScope) obj;
        switch (x) {
            case 0:
                return SaversKt.m(saverScope, (FontStyle) obj2);
            default:
                return SaversKt.s(saverScope, (TextLinkStyles) obj2);
        }
    }
}
