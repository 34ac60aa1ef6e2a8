/*
 * A Function1 whose behaviour is fixed at construction: invoke() casts its one argument to Long or
 * ContentDrawScope and passes it to one of two static helpers.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import nc.Function1;

public final class LongOrDrawScopeMapper implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public LongOrDrawScopeMapper(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj) {
        // Only 0 picks the Long branch; any other value of i, such as 1 or -3, reaches the
        // default.
        switch(i) {
            case 0: {
                return MagnifierNode$onAttach$1.j((Long)obj);
            }
            default : {
                return BorderKt.b((ContentDrawScope)obj);
            }
        }
    }
}
