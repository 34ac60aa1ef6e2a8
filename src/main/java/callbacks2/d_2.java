package callbacks2;

import kotlin.jvm.functions.Function2;

public final class d_2 implements Function2
{
    public d_2() {
    }
    
    /**
     * The cast unboxes o2, so it must be a non-null Integer.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ComposableSingletons$RecomposerKt.a((Composer)o, (int)o2);
    }
}
