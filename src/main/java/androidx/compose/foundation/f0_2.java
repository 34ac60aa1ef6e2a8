/*
 * Captures clickable settings (enabled state, two labels, a role, three callbacks and an extra
 * flag). When invoked with a Modifier, Composer and Integer, it forwards all of them to
 * ClickableKt.c in a fixed order.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

public final class f0_2 implements nc.q_2 {
    public final boolean x;
    public final boolean D;
    public final String y;
    public final nc.a_2 B;
    public final String A;
    public final Role z;
    public final nc.a_2 C;
    public final nc.a_2 E;

    /**
     * Forwarding order differs from this parameter order: onLongClickLabel goes fourth, right
     * after role, and flag is passed between onLongClick and onDoubleClick.
     */
    public f0_2(boolean enabled, String onClickLabel, Role role, nc.a_2 onClick,
                               nc.a_2 onLongClick, nc.a_2 onDoubleClick, String onLongClickLabel, boolean flag) {
        this.x = enabled;
        this.y = onClickLabel;
        this.z = role;
        this.A = onLongClickLabel;
        this.B = onClick;
        this.C = onLongClick;
        this.D = flag;
        this.E = onDoubleClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        return ClickableKt.c(x, y, z, A,
            B, C, D, E,
            (Modifier) arg1, (Composer) arg2, (Integer) arg3);
    }
}
