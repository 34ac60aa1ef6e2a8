/*
 * Stateless two-argument invoke that forwards a SaverScope and a ScrollState to ScrollState.b.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import nc.p;

public final class q1_2 implements p {
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ScrollState.b((SaverScope) arg1, (ScrollState) arg2);
    }
}
