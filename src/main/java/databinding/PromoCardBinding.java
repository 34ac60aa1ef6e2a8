/*
 * Holds the views of a promo card layout: a ConstraintLayout root plus a CardView, an icon and a
 * text view. It has no bind or inflate method, so callers must construct it with views they have
 * already found, and getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PromoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView promoCard;

  @NonNull
  public final AppCompatImageView promoIcon;

  @NonNull
  public final AppCompatTextView promoText;

  public PromoCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView promoCard,
      @NonNull AppCompatImageView promoIcon, @NonNull AppCompatTextView promoText) {
    this.rootView = rootView;
    this.promoCard = promoCard;
    this.promoIcon = promoIcon;
    this.promoText = promoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
