/*
 * Two-argument composable adapter that wraps a content lambda with a provided value, choosing the
 * provider by kind. Kind 0 treats A as a CompositionLocalContext for CompositionLocalKt.b. Any
 * other kind treats A as a RetainedValuesStore for LocalRetainedValuesStoreKt.a. Both calls get
 * the same content, changed flag, Composer and int.
 */
package callbacks2;

import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;

import kotlin.jvm.functions.Function2;

public final class k implements Function2
{
    public final int z;
    public final Function2 y;
    // selects which of the bundled bodies invoke runs
    public final int x;
    public final Object A;
    
    /**
     * The parameters come in a different order than the fields they fill: changed goes to z,
     * content to y, kind to x and value to A.
     */
    public k(final int changed, final Function2 content, final int kind, final Object value) {
        this.x = kind;
        this.A = value;
        this.y = content;
        this.z = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.x;
        final Composer composer = (Composer)o;
        final int intValue = (int)o2;
        if (kind == 0) {
            return CompositionLocalKt.b((CompositionLocalContext)this.A, this.y, this.z, composer, intValue);
        }
        return LocalRetainedValuesStoreKt.a((RetainedValuesStore)this.A, this.y, this.z, composer, intValue);
    }
}
