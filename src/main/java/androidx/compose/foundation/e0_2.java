/*
 * Holds a target, a Serializable extra, a block and a change value. On invoke it receives a
 * Composer and a second Integer and hands all six to a static composable helper picked by x.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.io.Serializable;

import nc.l;
import nc.p;

public final class e0_2 implements p {
    public final int x;
    public final Object A;
    /**
     * Typed Serializable so that one field can carry either a String, read by case 0, or an Object
     * array, read by the other case. The cast in invoke assumes the constructor received the
     * matching kind.
     */
    public final Serializable B;
    public final l y;
    public final int z;

    public e0_2(Object target, Serializable extra, l block, int changed, int type) {
        this.x = type;
        this.A = target;
        this.B = extra;
        this.y = block;
        this.z = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (x) {
            case 0:
                Composer composer = (Composer) arg1;
                int changedValue = (Integer) arg2;
                return CanvasKt.a((Modifier) A, (String) B, y, z, composer, changedValue);
            default:
                Composer composer2 = (Composer) arg1;
                int changedValue2 = (Integer) arg2;
                return TextLinkScope.h((TextLinkScope) A, (Object[]) B, y, z, composer2, changedValue2);
        }
    }
}
