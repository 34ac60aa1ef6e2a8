/*
 * Binds a leaflet tile whose root is a MaterialCardView: two badge texts, a cover image, date and
 * title texts, a vendor logo and the shop logo row. bind looks up the seven children one after
 * another and stops at the first missing one, reporting its resource name. Only when all are found
 * does it cast the root and build the binding. The getters return the same objects as the public
 * fields, under other names.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import common.custom.CropImageView;

import sk.kimbinogreen.kimbino.R;

public final class LeafletLogoItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView leafletLabel;

  @NonNull
  public final TextView leafletLabelTop;

  @NonNull
  public final CropImageView logoCover;

  @NonNull
  public final AppCompatTextView logoDate;

  @NonNull
  public final AppCompatTextView logoTitle;

  @NonNull
  public final AppCompatImageView logoVendor;

  @NonNull
  public final LinearLayout shopLogoSection;

  public LeafletLogoItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView leafletLabel, @NonNull TextView leafletLabelTop,
      @NonNull CropImageView logoCover, @NonNull AppCompatTextView logoDate,
      @NonNull AppCompatTextView logoTitle, @NonNull AppCompatImageView logoVendor,
      @NonNull LinearLayout shopLogoSection) {
    this.rootView = rootView;
    this.leafletLabel = leafletLabel;
    this.leafletLabelTop = leafletLabelTop;
    this.logoCover = logoCover;
    this.logoDate = logoDate;
    this.logoTitle = logoTitle;
    this.logoVendor = logoVendor;
    this.shopLogoSection = shopLogoSection;
  }

  @NonNull
  public static LeafletLogoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.leaflet_label;
      TextView leafletLabel = ViewBindings.findChildViewById(rootView, id);
      if (leafletLabel == null) {
        break missingId;
      }

      id = R.id.leaflet_label__top;
      TextView leafletLabelTop = ViewBindings.findChildViewById(rootView, id);
      if (leafletLabelTop == null) {
        break missingId;
      }

      id = R.id.leaflet_logo_item_cover;
      CropImageView logoCover = ViewBindings.findChildViewById(rootView, id);
      if (logoCover == null) {
        break missingId;
      }

      id = R.id.leaflet_logo_item_date;
      AppCompatTextView logoDate = ViewBindings.findChildViewById(rootView, id);
      if (logoDate == null) {
        break missingId;
      }

      id = R.id.leaflet_logo_item_title;
      AppCompatTextView logoTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoTitle == null) {
        break missingId;
      }

      id = R.id.leaflet_logo_item_vendor;
      AppCompatImageView logoVendor = ViewBindings.findChildViewById(rootView, id);
      if (logoVendor == null) {
        break missingId;
      }

      id = R.id.shop_logo_section;
      LinearLayout shopLogoSection = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoSection == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a root that is not
      // a MaterialCardView can cause ClassCastException.
      return new LeafletLogoItemBinding((MaterialCardView) rootView, leafletLabel, leafletLabelTop,
          logoCover, logoDate, logoTitle, logoVendor, shopLogoSection);
    }
    // Reached only through break, with id naming whichever lookup failed; for example, it is
    // R.id.leaflet_logo_item_date when the label, top label and cover were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The shop's logo row; a click opens the shop. */
  @NonNull
  public LinearLayout getShopLayout() {
    return shopLogoSection;
  }

  /**
   * Returns logoTitle, the same view as the public field.
   */
  @NonNull
  public AppCompatTextView getLeafletName() {
    return logoTitle;
  }

  /**
   * Returns logoCover, the CropImageView found as leaflet_logo_item_cover.
   */
  @NonNull
  public CropImageView getLeafletImage() {
    return logoCover;
  }

  /**
   * Returns logoVendor, the image view found as leaflet_logo_item_vendor.
   */
  @NonNull
  public AppCompatImageView getShopLogo() {
    return logoVendor;
  }

  /** The badge of a leaflet whose validity has not started yet. */
  @NonNull
  public TextView getNewBadge() {
    return leafletLabel;
  }

  /** The badge of a top leaflet. */
  @NonNull
  public TextView getTopBadge() {
    return leafletLabelTop;
  }

  /**
   * Returns logoDate, the text view found as leaflet_logo_item_date.
   */
  @NonNull
  public AppCompatTextView getValidityText() {
    return logoDate;
  }
}
