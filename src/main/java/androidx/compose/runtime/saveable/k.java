/*
 * No-argument factory with three outcomes. Kind 0 returns SaveableStateRegistryKt.a(), kind 1
 * returns SafeActivityEmbeddingComponentProvider.j(), and any other value returns z().
 */
package androidx.compose.runtime.saveable;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class k implements Function0
{
    // selects which of the bundled bodies invoke runs
    public final int x;
    
    public k(final int kind) {
        this.x = kind;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.x;
        if (kind == 0) {
            return SaveableStateRegistryKt.a();
        }
        if (kind == 1) {
            return SafeActivityEmbeddingComponentProvider.j();
        }
        return SafeActivityEmbeddingComponentProvider.z();
    }
}
