/*
 * Binds a SplitRule and a Context into a one-argument Kotlin function that passes them, with the
 * WindowMetrics it receives, to EmbeddingAdapter.VendorApiLevel1Impl.e and returns its result.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

public final class SplitRuleMetricsFunction implements Function1 {
  public final SplitRule splitRule;
  public final Context context;

  public SplitRuleMetricsFunction(Context context, SplitRule splitRule) {
    this.splitRule = splitRule;
    this.context = context;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    Context context = this.context;
    // An argument of any other type fails here with ClassCastException.
    WindowMetrics windowMetrics = (WindowMetrics) obj;
    return EmbeddingAdapter.VendorApiLevel1Impl.e(splitRule, context, windowMetrics);
  }
}
