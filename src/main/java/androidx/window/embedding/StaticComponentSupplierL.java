/*
 * A no-argument Kotlin function that always returns the result of the static call
 * SafeActivityEmbeddingComponentProvider.Y.
 */
package androidx.window.embedding;

import kotlin.jvm.functions.Function0;

public final class StaticComponentSupplierL implements Function0 {
  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return SafeActivityEmbeddingComponentProvider.Y();
  }
}
