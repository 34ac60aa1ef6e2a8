/*
 * A Function1 that keeps one State and combines it with the argument. When i is 0 an Offset goes
 * to a 2D scroll helper; otherwise a Density goes to a tab row helper.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.TabRowDefaults;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Density;

public final class StateOffsetMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final State state;
    public StateOffsetMapper(State state, int i) {
        this.i = i;
        this.state = state;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                return Scrollable2DStateKt.a(state, (Offset)obj);
            }
            default : {
                return TabRowDefaults.c(state, (Density)obj);
            }
        }
    }
}
