/*
 * Wraps a FrameLayout root that holds a ProgressBar and a HorizontalListView. bind finds both
 * children by id under the given view and casts the view itself to FrameLayout. The constructor
 * only stores the three references, and getRoot hands back the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

import common.support.HorizontalListView;

public final class HorizontalListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final HorizontalListView horizontalList;

  public HorizontalListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull HorizontalListView horizontalList) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.horizontalList = horizontalList;
  }

  /** Binds the views of tallerio_thumbnails_view under [root]. */
  @NonNull
  public static HorizontalListBinding bind(@NonNull View root) {
    ProgressBar loadingBar = ViewBindings.findChildViewById(root, R.id.loading_bar);
    HorizontalListView horizontalList = ViewBindings.findChildViewById(root, R.id.horizontal_list);
    // Both views are required: if either lookup returns null, bind throws instead of building a
    // binding with a null field.
    if (loadingBar == null || horizontalList == null) {
      throw new NullPointerException("Missing required view in tallerio_thumbnails_view");
    }
    // The cast throws ClassCastException when root is not a FrameLayout.
    return new HorizontalListBinding((FrameLayout) root, loadingBar, horizontalList);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
