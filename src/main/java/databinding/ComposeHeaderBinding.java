/*
 * Keeps a root ComposeView and a headerContent ComposeView for a header. The constructor stores
 * them as given, and getRoot exposes the root, while headerContent is read from its public field.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeHeaderBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView headerContent;

  public ComposeHeaderBinding(@NonNull ComposeView rootView, @NonNull ComposeView headerContent) {
    this.rootView = rootView;
    this.headerContent = headerContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
