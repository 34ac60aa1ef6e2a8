/*
 * Binds a SplitPinRule and a Context into a Predicate2 that tests a WindowMetrics value by passing
 * all three to EmbeddingAdapter.j.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.window.reflection.Predicate2;

public final class SplitPinPredicate implements Predicate2 {
  public final SplitPinRule splitPinRule;
  public final Context context;

  public SplitPinPredicate(Context context, SplitPinRule splitPinRule) {
    this.splitPinRule = splitPinRule;
    this.context = context;
  }

  @Override
  public final boolean test(Object obj) {
    // An argument that is not a WindowMetrics throws ClassCastException here.
    return EmbeddingAdapter.j(splitPinRule, context, (WindowMetrics) obj);
  }
}
