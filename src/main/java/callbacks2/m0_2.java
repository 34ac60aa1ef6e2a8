/*
 * Stateless Function1 that casts its argument to NextFrameEndAwaiter and forwards it to
 * NextFrameEndCallbackQueue.b.
 */
package callbacks2;

import kotlin.jvm.functions.Function1;

public final class m0_2 implements Function1
{
    public m0_2() {
    }
    
    @Override
    public final Object invoke(final Object o) {
        return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter)o);
    }
}
