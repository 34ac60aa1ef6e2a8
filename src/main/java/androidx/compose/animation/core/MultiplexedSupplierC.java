/*
 * Groups three suppliers with no captures under one Function0, picking one by the constructor's
 * kind and returning the helper's result.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class MultiplexedSupplierC implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedSupplierC(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 2, and any other value not matched, calls the activity-embedding provider.
        switch (this.kind) {
            case 0:
                return TransitionKt.a();
            case 1:
                return TextContextMenuProviderKt.a();
            default:
                return SafeActivityEmbeddingComponentProvider.e0();
        }
    }
}
