/*
 * Wraps a target and a consumer as a no-argument Kotlin function whose invoke passes both to one
 * of two static helpers, picked by the kind fixed at construction.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import kotlin.jvm.functions.Function0;

public final class ControllerInfoSupplier implements Function0 {
  public final int kind;
  public final Object target;
  public final Consumer consumer;

  public ControllerInfoSupplier(
      Object obj, Consumer consumer, int kind) {
    this.kind = kind;
    this.target = obj;
    this.consumer = consumer;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Kind 0 casts the target to OverlayController; any other kind casts it to SplitController.
    switch (this.kind) {
      case 0:
        return OverlayController$overlayInfo$1.k(
            (OverlayController) this.target, (SplitOrOverlayInfoConsumer) this.consumer);
      default:
        return SplitController$splitInfoList$1.j(
            (SplitController) this.target, (SplitOrOverlayInfoConsumer) this.consumer);
    }
  }
}
