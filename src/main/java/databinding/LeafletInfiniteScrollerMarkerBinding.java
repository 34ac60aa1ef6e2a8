/*
 * Inflates the leaflet_infinite_scroller_invoke_marker layout, optionally adds it to parent, and
 * wraps the resulting view. The layout root itself serves as the marker container, so no child
 * lookup is made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.kimbinogreen.kimbino.R;

public final class LeafletInfiniteScrollerMarkerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout markerContainer;

  public LeafletInfiniteScrollerMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout markerContainer) {
    this.rootView = rootView;
    this.markerContainer = markerContainer;
  }

  @NonNull
  public static LeafletInfiniteScrollerMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaflet_infinite_scroller_invoke_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a FrameLayout; otherwise it throws
    // ClassCastException.
    FrameLayout markerContainer = (FrameLayout) root;

    // Both fields receive the same FrameLayout, so rootView and markerContainer are
    // interchangeable.
    return new LeafletInfiniteScrollerMarkerBinding(markerContainer, markerContainer);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
