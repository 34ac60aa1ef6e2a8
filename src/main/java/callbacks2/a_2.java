/*
 * Stateless Function0, built with the implicit constructor, that returns
 * ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a().
 */
package callbacks2;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0
{
    @Override
    public final Object invoke() {
        return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
