/*
 * A no-argument Kotlin function that returns the result of one of two static
 * SafeActivityEmbeddingComponentProvider methods, picked by kind.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class StaticComponentSupplierE implements Function0 {
  public final int kind;

  public StaticComponentSupplierE(int kind) {
    this.kind = kind;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 calls N; any other kind calls X.
    switch (this.kind) {
      case 0:
        return SafeActivityEmbeddingComponentProvider.N();
      default:
        return SafeActivityEmbeddingComponentProvider.X();
    }
  }
}
