/*
 * A no-argument Kotlin function that returns the result of one of two static
 * SafeActivityEmbeddingComponentProvider methods, picked by kind.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class StaticComponentSupplierF implements Function0 {
  public final int kind;

  public StaticComponentSupplierF(int kind) {
    this.kind = kind;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 calls g; any other kind calls h0.
    switch (this.kind) {
      case 0:
        return SafeActivityEmbeddingComponentProvider.g();
      default:
        return SafeActivityEmbeddingComponentProvider.h0();
    }
  }
}
