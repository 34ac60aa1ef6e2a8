/*
 * A function object whose invoke casts its arguments to a SaverScope and a FontSynthesis, then
 * returns SaversKt.i applied to them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontSynthesis;

public final class m_2 implements nc.p {
    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.i((SaverScope) obj, (FontSynthesis) obj2);
    }
}
