/*
 * Adapts a u_2 callback to the androidx Consumer interface, so each accepted value is cast to
 * EmbeddedActivityWindowInfo and handed, with the callback, to a static helper.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import jf.u_2;

public final class EmbeddedActivityWindowInfoConsumer
    implements Consumer {
  public final u_2 callback;

  public EmbeddedActivityWindowInfoConsumer(u_2 callback) {
    this.callback = callback;
  }

  @Override // androidx.core.util.Consumer
  public final void accept(Object obj) {
    ActivityEmbeddingController$embeddedActivityWindowInfo$1.k(this.callback,
        (EmbeddedActivityWindowInfo) obj);
  }
}
