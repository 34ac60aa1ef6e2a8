/*
 * A function object that switches on the int given at construction: 0 saves a Shadow and 1 saves a
 * LineHeightStyle.Mode through SaversKt, while any other value ORs a Boolean with whether the
 * second argument is an hf.v_2.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.style.LineHeightStyle;

import hf.v_2;

public final class i implements nc.p {
    public final int x;

    public i(int i1) {
        this.x = i1;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        switch (this.x) {
            case 0:
                return SaversKt.v((SaverScope) obj, (Shadow) obj2);
            case 1:
                return SaversKt.V((SaverScope) obj, (LineHeightStyle.Mode) obj2);
            default:
                // This is a running OR: once the Boolean is true the result stays true. For
                // example, false paired with an hf.v_2 element yields true.
                return Boolean.valueOf(((Boolean) obj).booleanValue() || ((ec.f.a_2) obj2) instanceof v_2);
        }
    }
}
