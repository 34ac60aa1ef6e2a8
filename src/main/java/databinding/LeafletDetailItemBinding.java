/*
 * Inflates the leaflet_detail_item layout and binds its page image, its ComposeView of links and
 * its loading frame. inflate always inflates detached and adds the view to parent only when asked.
 * It then looks up each required child in turn; the first missing one ends the labelled block, and
 * its id is turned into a resource name for the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

import ui.screens.tallerio.LeafletImageView;

public final class LeafletDetailItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LeafletImageView pageImage;

  @NonNull
  public final ComposeView linksContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  public LeafletDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull LeafletImageView pageImage, @NonNull ComposeView linksContainer,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.linksContainer = linksContainer;
    this.loadingContainer = loadingContainer;
  }

  @NonNull
  public static LeafletDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so attachment happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.leaflet_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_leaflet_page;
      LeafletImageView pageImage = ViewBindings.findChildViewById(root, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.links_container;
      ComposeView linksContainer = ViewBindings.findChildViewById(root, id);
      if (linksContainer == null) {
        break missingId;
      }

      // Only checked for presence, not kept.
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(root, id);
      if (loadingProgress == null) {
        break missingId;
      }

      FrameLayout layout = (FrameLayout) root;
      // The root FrameLayout is passed twice, so rootView and loadingContainer refer to the same
      // object.
      return new LeafletDetailItemBinding(layout, pageImage, linksContainer, layout);
    }
    // Reached only by break, with id still holding the lookup that failed; for example, it is
    // R.id.links_container when the image was found but the links view was not.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
