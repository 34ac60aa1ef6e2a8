/*
 * Holds a SafeActivityEmbeddingComponentProvider and exposes one of two of its static methods as a
 * no-argument Kotlin function, chosen by the kind given at construction.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class ProviderComponentSupplierB implements Function0 {
  public final int kind;
  public final SafeActivityEmbeddingComponentProvider
      provider;

  public ProviderComponentSupplierB(
      SafeActivityEmbeddingComponentProvider safeActivityEmbeddingComponentProvider, int kind) {
    this.kind = kind;
    this.provider = safeActivityEmbeddingComponentProvider;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 calls Q and any other kind calls F, both with the stored provider.
    switch (this.kind) {
      case 0:
        return SafeActivityEmbeddingComponentProvider.Q(this.provider);
      default:
        return SafeActivityEmbeddingComponentProvider.F(this.provider);
    }
  }
}
