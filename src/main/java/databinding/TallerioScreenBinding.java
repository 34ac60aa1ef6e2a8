/*
 * Binds the leaflet_detail layout. inflate inflates it with no parent and passes the result to
 * bind, which looks up each required child by id in a fixed order and stops at the first one
 * missing. Two children are wrapped in nested bindings rather than stored directly, and one child,
 * container_coord, is looked up only to require that it exists. When every lookup succeeds, the
 * root is cast to FrameLayout and all references go into the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import gr.ZoomRecyclerListView;

import sk.kimbinogreen.kimbino.R;

import ui.customviews.special.LoadingView;
import ui.customviews.special.SwipeRefreshLayout;
import ui.screens.tallerio.TallerioThumbnailsView;

/**
 * Holds the tallerio screen views. emptyPlaceholder and error are nested bindings rather than
 * plain views, so their own views are reached through them.
 */
public final class TallerioScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ComposeView bottomSheetDialogContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout detailWrapper;

  @NonNull
  public final TextViewBinding emptyPlaceholder;

  @NonNull
  public final ErrorViewBinding error;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ZoomRecyclerListView leafletList;

  @NonNull
  public final TallerioThumbnailsView pagesNavigation;

  @NonNull
  public final LoadingView progressCircle;

  @NonNull
  public final FrameLayout scrimm;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores each argument without checks; bind is the path that guarantees none of them is null.
   */
  public TallerioScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView bottomSheetDialogContainer, @NonNull FrameLayout contentContainer,
      @NonNull ConstraintLayout detailWrapper, @NonNull TextViewBinding emptyPlaceholder,
      @NonNull ErrorViewBinding error, @NonNull FrameLayout frameContainer,
      @NonNull ZoomRecyclerListView leafletList, @NonNull TallerioThumbnailsView pagesNavigation,
      @NonNull LoadingView progressCircle, @NonNull FrameLayout scrimm,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheetDialogContainer = bottomSheetDialogContainer;
    this.contentContainer = contentContainer;
    this.detailWrapper = detailWrapper;
    this.emptyPlaceholder = emptyPlaceholder;
    this.error = error;
    this.frameContainer = frameContainer;
    this.leafletList = leafletList;
    this.pagesNavigation = pagesNavigation;
    this.progressCircle = progressCircle;
    this.scrimm = scrimm;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  /** Inflates leaflet_detail without a parent and binds it. */
  @NonNull
  public static TallerioScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned view is the layout's own root,
    // detached, and its XML layout parameters are not applied because there is no parent to
    // generate them.
    return bind(inflater.inflate(R.layout.leaflet_detail, null, false));
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as it contains every id below. A root
   * that is not a FrameLayout fails only at the final cast.
   */
  @NonNull
  public static TallerioScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_sheet_dialog_container;
      ComposeView bottomSheetDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogContainer == null) {
        break missingId;
      }

      // Only checked for presence, not kept.
      id = R.id.container_coord;
      CoordinatorLayout containerCoord = ViewBindings.findChildViewById(rootView, id);
      if (containerCoord == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detail_wrapper;
      ConstraintLayout detailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailWrapper == null) {
        break missingId;
      }

      id = R.id.empty_placeholder;
      View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }
      // The found view is cast to TextView before wrapping, so an empty_placeholder of another
      // type throws ClassCastException rather than the missing-view exception.
      TextViewBinding binding_emptyPlaceholder = new TextViewBinding((TextView) emptyPlaceholder);

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The placeholder is wrapped by a constructor, but the error view goes through
      // ErrorViewBinding.bind, and the binding that call returns is what gets stored.
      ErrorViewBinding binding_error = ErrorViewBinding.bind(error);

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.leaflet_list;
      ZoomRecyclerListView leafletList = ViewBindings.findChildViewById(rootView, id);
      if (leafletList == null) {
        break missingId;
      }

      id = R.id.pages_navigation;
      TallerioThumbnailsView pagesNavigation = ViewBindings.findChildViewById(rootView, id);
      if (pagesNavigation == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      LoadingView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.scrimm;
      FrameLayout scrimm = ViewBindings.findChildViewById(rootView, id);
      if (scrimm == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor. emptyPlaceholder and error receive the nested
      // bindings, not the raw views found above.
      return new TallerioScreenBinding((FrameLayout) rootView, bottomSheetDialogContainer,
          contentContainer, detailWrapper, binding_emptyPlaceholder, binding_error, frameContainer,
          leafletList, pagesNavigation, progressCircle, scrimm, swipeRefresh, toolbar);
    }
    // Reached only via break, with id naming the failed lookup. For example, if toolbar is absent
    // after all other views were found, getResourceName gives R.id.toolbar in package:id/toolbar
    // form, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
