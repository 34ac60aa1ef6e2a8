/*
 * Wraps a banner's root ComposeView together with a second ComposeView, bannerContent. The
 * constructor stores both without checks, and getRoot returns rootView, so bannerContent is
 * reached only through its public field.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeBannerBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView bannerContent;

  public ComposeBannerBinding(@NonNull ComposeView rootView, @NonNull ComposeView bannerContent) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
