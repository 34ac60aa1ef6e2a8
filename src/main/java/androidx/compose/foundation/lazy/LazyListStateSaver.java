/*
 * Bridges a saver callback to LazyListState.b by casting its SaverScope and LazyListState
 * arguments and returning the result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.saveable.SaverScope;

import functions.Function2;

public final class LazyListStateSaver implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return LazyListState.b((SaverScope) obj, (LazyListState) obj2);
    }
}
