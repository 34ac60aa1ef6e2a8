/*
 * Holds thirty views of a full-screen layout under a FrameLayout root: cards, dividers,
 * guidelines, two constraint Groups, a swipe-refresh layout, a toolbar and a set of text views. It
 * offers no bind or inflate method, so every reference comes in through the constructor, which
 * stores each argument in the field of the same name without checks. getRoot returns the
 * FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ui.customviews.special.SwipeRefreshLayout;

public final class TallerioFullscreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CardView extraInfoCard;

  @NonNull
  public final CardView extraInfoCard2;

  /**
   * Typed as plain View, so guideline1 and guideline2 offer only View methods without a cast.
   */
  @NonNull
  public final View guideline1;

  @NonNull
  public final View guideline2;

  /**
   * A ConstraintLayout Group: setting visibility on it applies to all the views it references.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final View headerSeparator1;

  @NonNull
  public final CardView mediaCard;

  @NonNull
  public final View region1;

  @NonNull
  public final View region2;

  /**
   * Like headerGroup, this is a Group whose visibility applies to every view it references.
   */
  @NonNull
  public final Group regionGroup;

  @NonNull
  public final View separator2;

  /**
   * This is the app's own SwipeRefreshLayout from ui.customviews.special, not the AndroidX class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMalej;

  @NonNull
  public final AppCompatTextView tvNadpis;

  @NonNull
  public final AppCompatTextView tvPlatnost;

  @NonNull
  public final AppCompatTextView tvPredajca;

  @NonNull
  public final AppCompatTextView tvText1;

  @NonNull
  public final AppCompatTextView tvText2;

  @NonNull
  public final AppCompatTextView tvVelky1;

  @NonNull
  public final AppCompatTextView tvVelky2;

  @NonNull
  public final AppCompatTextView tvVelky3;

  @NonNull
  public final AppCompatTextView tvVelky4;

  @NonNull
  public final AppCompatTextView tvStredny1;

  /**
   * Nine parameters are plain View and twelve are AppCompatTextView, so swapping two of the same
   * type still compiles and binds the wrong view. Keep the argument order in step with the field
   * list.
   */
  public TallerioFullscreenBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView2,
      @NonNull View dateDivider, @NonNull View divider2, @NonNull View divider3,
      @NonNull CardView extraInfoCard, @NonNull CardView extraInfoCard2,
      @NonNull View guideline1, @NonNull View guideline2, @NonNull Group headerGroup,
      @NonNull View headerSeparator1, @NonNull CardView mediaCard, @NonNull View region1,
      @NonNull View region2, @NonNull Group regionGroup, @NonNull View separator2,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMalej,
      @NonNull AppCompatTextView tvNadpis, @NonNull AppCompatTextView tvPlatnost,
      @NonNull AppCompatTextView tvPredajca, @NonNull AppCompatTextView tvText1,
      @NonNull AppCompatTextView tvText2, @NonNull AppCompatTextView tvVelky1,
      @NonNull AppCompatTextView tvVelky2, @NonNull AppCompatTextView tvVelky3,
      @NonNull AppCompatTextView tvVelky4, @NonNull AppCompatTextView tvStredny1) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.dateDivider = dateDivider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.extraInfoCard = extraInfoCard;
    this.extraInfoCard2 = extraInfoCard2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headerGroup = headerGroup;
    this.headerSeparator1 = headerSeparator1;
    this.mediaCard = mediaCard;
    this.region1 = region1;
    this.region2 = region2;
    this.regionGroup = regionGroup;
    this.separator2 = separator2;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvMalej = tvMalej;
    this.tvNadpis = tvNadpis;
    this.tvPlatnost = tvPlatnost;
    this.tvPredajca = tvPredajca;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvVelky1 = tvVelky1;
    this.tvVelky2 = tvVelky2;
    this.tvVelky3 = tvVelky3;
    this.tvVelky4 = tvVelky4;
    this.tvStredny1 = tvStredny1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
