/*
 * A no-argument Kotlin function that returns the result of one of two static
 * SafeActivityEmbeddingComponentProvider methods, picked by kind.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class StaticComponentSupplierD implements Function0 {
  public final int kind;

  public StaticComponentSupplierD(int kind) {
    this.kind = kind;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 calls h; any other kind calls m.
    switch (this.kind) {
      case 0:
        return SafeActivityEmbeddingComponentProvider.h();
      default:
        return SafeActivityEmbeddingComponentProvider.m();
    }
  }
}
