/*
 * Holds an overlay's root ComposeView and a second ComposeView, overlayContent. Both come in
 * through the constructor unchecked, since no bind or inflate exists, and getRoot returns rootView
 * alone.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeOverlayBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView overlayContent;

  public ComposeOverlayBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView overlayContent) {
    this.rootView = rootView;
    this.overlayContent = overlayContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
