/*
 * Holds two objects and defers one of two calls. Type 0 passes the tooltip state and scope to
 * BasicTooltipKt.b, and any other type passes a TextLinkScope and an AnnotatedString to
 * BasicTextKt.s.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.ui.text.AnnotatedString;

import hf.a0_2;

public final class q_2 implements nc.a_2 {
    public final int x;
    public final Object y;
    public final Object z;

    public q_2(int type, Object first, Object second) {
        this.x = type;
        this.y = first;
        this.z = second;
    }

    @Override
    public final Object invoke() {
        switch (x) {
            case 0:
                // This case reverses the stored order: y is the scope, yet it is passed second.
                a0_2 scope = (a0_2) y;
                return BasicTooltipKt.b((BasicTooltipState) z, scope);
            default:
                return BasicTextKt.s((TextLinkScope) y, (AnnotatedString) z);
        }
    }
}
