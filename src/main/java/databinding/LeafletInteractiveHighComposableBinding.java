/*
 * Keeps a ComposeView and a root view, both given by the caller; getRoot returns the root as
 * passed.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of leaflet_interactive_high_composable: one ComposeView that is also the root.
 */
public final class LeafletInteractiveHighComposableBinding implements ViewBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  private final View rootView;

  public LeafletInteractiveHighComposableBinding(@NonNull ComposeView composeView,
      @NonNull View rootView) {
    this.composeView = composeView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No check ties this root to composeView.
    return rootView;
  }
}
