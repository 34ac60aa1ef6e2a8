/*
 * Pairs a footer's root ComposeView with footerContent, another ComposeView. There is no bind or
 * inflate method, so callers supply both views to the constructor, and getRoot returns only the
 * root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeFooterBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView footerContent;

  public ComposeFooterBinding(@NonNull ComposeView rootView, @NonNull ComposeView footerContent) {
    this.rootView = rootView;
    this.footerContent = footerContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
