/*
 * Two-argument composable adapter with two constructors, each fixing its own kind code. invoke
 * casts its arguments to Composer and int before branching, so both kinds need those types. The
 * shared fields then go to CompositionLocalKt.c for kind 0 or ComposableLambdaNImpl.b for kind 1.
 */
package callbacks2;

import androidx.compose.runtime.internal.ComposableLambdaNImpl;

import kotlin.Function;
import kotlin.jvm.functions.Function2;

public final class j implements Function2
{
    /**
     * Holds changed flags for kind 0 and the count n for kind 1; invoke passes it in the same
     * position either way.
     */
    public final int y;
    /**
     * Typed as kotlin.Function so it can hold either a Function2 or a ComposableLambdaNImpl;
     * invoke casts it back by kind.
     */
    public final Function A;
    // selects which of the bundled bodies invoke runs
    public final int x;
    public final Object[] z;
    
    public j(final ProvidedValue[] values, final Function2 function2, final int changed) {
        this.x = 0;
        this.z = values;
        this.A = function2;
        this.y = changed;
    }
    
    public j(final Object[] values, final int n, final ComposableLambdaNImpl composableLambdaNImpl) {
        this.x = 1;
        this.z = values;
        this.y = n;
        this.A = composableLambdaNImpl;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.x;
        final Composer composer = (Composer)o;
        final int intValue = (int)o2;
        if (kind == 0) {
            return CompositionLocalKt.c((ProvidedValue[])this.z, (Function2)this.A, this.y, composer, intValue);
        }
        // Every kind other than 0, not just 1, arrives here and casts A to ComposableLambdaNImpl.
        return ComposableLambdaNImpl.b(this.z, this.y, (ComposableLambdaNImpl)this.A, composer, intValue);
    }
}
