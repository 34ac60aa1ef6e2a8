/*
 * No-argument factory that returns one of four static results by kind code. Kind 0 returns
 * ComputedProvidableCompositionLocal.a(), kind 1 returns LocalRetainedValuesStoreKt.b(), kind 2
 * returns SafeActivityEmbeddingComponentProvider.S(), and any other value returns D().
 */
package callbacks2;

import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class l implements Function0
{
    // selects which of the bundled bodies invoke runs
    public final int x;
    
    public l(final int kind) {
        this.x = kind;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.x;
        if (kind == 0) {
            return ComputedProvidableCompositionLocal.a();
        }
        if (kind == 1) {
            return LocalRetainedValuesStoreKt.b();
        }
        if (kind == 2) {
            return SafeActivityEmbeddingComponentProvider.S();
        }
        return SafeActivityEmbeddingComponentProvider.D();
    }
}
