/*
 * Binds two stored objects and a change value to a two-argument invoke that receives a Composer
 * and an Integer. All five are forwarded to one of two static composable helpers picked by x.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import nc.l;
import nc.p;

public final class d0_2 implements p {
    public final int x;
    public final int y;
    public final Object A;
    public final Object z;

    /**
     * The parameter order differs from the field order: changed goes to y and type goes to x.
     */
    public d0_2(int changed, int type, Object first, Object second) {
        this.x = type;
        this.z = first;
        this.A = second;
        this.y = changed;
    }

    @Override
    public final Object invoke(Object input, Object input1) {
        // Only 0 selects the canvas helper; any other value selects the context-menu dropdown
        // helper.
        switch (this.x) {
            case 0:
                return CanvasKt.c((Modifier) z, (l) A,
                    y, (Composer) input, (Integer) input1);
            default:
                return DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) z,
                    (TextContextMenuData) A,
                    y, (Composer) input, (Integer) input1);
        }
    }
}
