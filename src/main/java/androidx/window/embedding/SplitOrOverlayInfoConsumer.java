/*
 * Adapts a u_2 callback to the androidx Consumer interface, handing each accepted value with the
 * callback to one of two static helpers picked by kind.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

import jf.u_2;

public final class SplitOrOverlayInfoConsumer implements Consumer {
  public final int kind;
  public final u_2 callback;

  public SplitOrOverlayInfoConsumer(u_2 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override // androidx.core.util.Consumer
  public final void accept(Object obj) {
    // Kind 0 expects an OverlayInfo; any other kind expects a List, and a value of the wrong type
    // throws ClassCastException.
    switch (this.kind) {
      case 0:
        OverlayController$overlayInfo$1.j(this.callback, (OverlayInfo) obj);
        break;
      default:
        SplitController$splitInfoList$1.k(this.callback, (List) obj);
        break;
    }
  }
}
