/*
 * Stores enabled state, two labels, a role and three click callbacks. When invoked with a
 * Modifier, Composer and Integer, it forwards them all to ClickableKt.d.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

public final class g0_2 implements nc.q_2 {
    public final boolean x;
    public final String y;
    public final String A;
    public final Role z;
    public final nc.a_2 B;
    public final nc.a_2 C;
    public final nc.a_2 D;

    /**
     * onLongClickLabel is the last constructor parameter, but it is forwarded fourth, right after
     * role.
     */
    public g0_2(boolean enabled, String onClickLabel, Role role,
                                nc.a_2 onClick, nc.a_2 onLongClick, nc.a_2 onDoubleClick, String onLongClickLabel) {
        this.x = enabled;
        this.y = onClickLabel;
        this.z = role;
        this.A = onLongClickLabel;
        this.B = onClick;
        this.C = onLongClick;
        this.D = onDoubleClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        return ClickableKt.d(x, y, z, A, B, C, D,
            (Modifier) arg1, (Composer) arg2, (Integer) arg3);
    }
}
