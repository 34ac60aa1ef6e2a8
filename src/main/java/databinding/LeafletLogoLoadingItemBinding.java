package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one leaflet card's loading placeholder (layout leaflet_logo_loading_item):
 * its root and the grey cover and logo boxes.
 */
public final class LeafletLogoLoadingItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout leafletItemCover;

  @NonNull
  public final FrameLayout leafletItemVendor;

  public LeafletLogoLoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout leafletItemCover, @NonNull FrameLayout leafletItemVendor) {
    this.rootView = rootView;
    this.leafletItemCover = leafletItemCover;
    this.leafletItemVendor = leafletItemVendor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
