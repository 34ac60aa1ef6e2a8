package androidx.compose.foundation;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class v0_2 implements nc.a_2 {
    public final int x;

    public v0_2(int type) {
        this.x = type;
    }

    /**
     * Any x other than 0 or 1 returns a new OkHttpClient on every call, not a shared instance.
     */
    @Override
    public final Object invoke() {
        switch (x) {
            case 0:
                return IndicationKt.a();
            case 1:
                return SafeActivityEmbeddingComponentProvider.b0();
            default:
                return new okhttp3.OkHttpClient();
        }
    }
}
