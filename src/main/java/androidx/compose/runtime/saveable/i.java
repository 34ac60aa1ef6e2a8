/*
 * Stateless Function1 that casts its argument to Map and returns whatever
 * SaveableStateHolderImpl.a builds from it.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class i implements Function1
{
    public i() {
    }
    
    @Override
    public final Object invoke(final Object o) {
        return SaveableStateHolderImpl.a((Map)o);
    }
}
