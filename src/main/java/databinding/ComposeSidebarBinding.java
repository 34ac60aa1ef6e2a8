/*
 * Pairs a sidebar's root ComposeView with sidebarContent, another ComposeView. Callers must pass
 * both views to the constructor, which stores them without checks, and getRoot hands back
 * rootView.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeSidebarBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView sidebarContent;

  public ComposeSidebarBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView sidebarContent) {
    this.rootView = rootView;
    this.sidebarContent = sidebarContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
