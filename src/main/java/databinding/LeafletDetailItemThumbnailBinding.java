/*
 * Binds an already inflated tree whose root is a MaterialCardView. bind finds the page image and
 * the page-number text and passes them, with the cast root, to the private constructor, so bind is
 * the only way to build an instance.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sk.kimbinogreen.kimbino.R;

/** Binds leaflet_detail_item_thumbnail: a card with a page image and its page number. */
public final class LeafletDetailItemThumbnailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView thumbnailImageNumber;

  private LeafletDetailItemThumbnailBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView thumbnailImage, @NonNull TextView thumbnailImageNumber) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailImageNumber = thumbnailImageNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletDetailItemThumbnailBinding bind(@NonNull View root) {
    // The lookups are nested and id always holds the id searched last, so after a failed lookup it
    // names the view that was not found.
    int id = R.id.thumbnail_image;
    ImageView thumbnailImage = ViewBindings.findChildViewById(root, id);
    if (thumbnailImage != null) {
      id = R.id.thumbnail_image_number;
      TextView thumbnailImageNumber = ViewBindings.findChildViewById(root, id);
      if (thumbnailImageNumber != null) {
        return new LeafletDetailItemThumbnailBinding((MaterialCardView) root, thumbnailImage,
            thumbnailImageNumber);
      }
    }
    // Reached only when a lookup returned null; for example, if the image is found and the number
    // is not, id is thumbnail_image_number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
