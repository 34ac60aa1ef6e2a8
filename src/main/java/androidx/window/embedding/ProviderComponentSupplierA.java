/*
 * Holds a SafeActivityEmbeddingComponentProvider and exposes one of two of its static methods as a
 * no-argument Kotlin function, chosen by the kind given at construction.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderComponentSupplierA implements Function0 {
  public final int kind;
  public final SafeActivityEmbeddingComponentProvider
      provider;

  public ProviderComponentSupplierA(
      SafeActivityEmbeddingComponentProvider safeActivityEmbeddingComponentProvider, int kind) {
    this.kind = kind;
    this.provider = safeActivityEmbeddingComponentProvider;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 calls E and any other kind calls l, both with the stored provider.
    switch (this.kind) {
      case 0:
        return SafeActivityEmbeddingComponentProvider.E(this.provider);
      default:
        return SafeActivityEmbeddingComponentProvider.l(this.provider);
    }
  }
}
