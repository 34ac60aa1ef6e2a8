/*
 * No-argument factory whose kind code picks one of four static calls and returns that call's
 * result. Kinds 0, 1 and 2 each map to one call; every other value, negative ones included, goes
 * to SafeActivityEmbeddingComponentProvider.p.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.ui.text.SpanStyleKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class j implements Function0
{
    // selects which of the bundled bodies invoke runs
    public final int x;
    
    public j(final int kind) {
        this.x = kind;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.x;
        if (kind == 0) {
            return SaveableStateHolderKt.a();
        }
        if (kind == 1) {
            return SpanStyleKt.a();
        }
        // Kinds 2 and up both call SafeActivityEmbeddingComponentProvider, but only the exact
        // value 2 reaches i.
        if (kind == 2) {
            return SafeActivityEmbeddingComponentProvider.i();
        }
        return SafeActivityEmbeddingComponentProvider.p();
    }
}
