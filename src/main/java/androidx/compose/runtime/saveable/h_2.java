/*
 * Stateless Function2 that casts its arguments to SaverScope and SaveableStateHolderImpl, in that
 * order, and forwards them to SaveableStateHolderImpl.d.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class h_2 implements Function2
{
    public h_2() {
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return SaveableStateHolderImpl.d((SaverScope)o, (SaveableStateHolderImpl)o2);
    }
}
