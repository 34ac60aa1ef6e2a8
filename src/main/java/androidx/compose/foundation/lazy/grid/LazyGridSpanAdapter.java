/*
 * Forwards a span scope and a boxed Integer to LazyGridIntervalContent.g and returns its result.
 */
package androidx.compose.foundation.lazy.grid;

import functions.Function2;

public final class LazyGridSpanAdapter implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return LazyGridIntervalContent.g((LazyGridItemSpanScope) obj, (Integer) obj2);
    }
}
