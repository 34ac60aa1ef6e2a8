/*
 * Three-argument function that picks one of two bodies by kind code. Kind 0 forwards to
 * MovableContentKt.h, and every other kind releases the stored delegate.
 */
package callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import qf.f;

public final class b0_2 implements Function3
{
    // selects which of the bundled bodies invoke runs
    public final int x;
    public final Object y;
    
    public b0_2(final Object delegate, final int kind) {
        this.x = kind;
        this.y = delegate;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int kind = this.x;
        if (kind == 0) {
            return MovableContentKt.h((Function3)this.y, o, (Composer)o2, (int)o3);
        }
        ((f)this.y).release();
        return Unit.INSTANCE;
    }
}
