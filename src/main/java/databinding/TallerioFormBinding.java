/*
 * Combines a LinearLayout root with two nested bindings, a TallerioHeaderBinding and a
 * RecyclerListViewFormBinding. Callers therefore reach the header title and the form views through
 * those objects rather than through plain view fields.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import gr.RecyclerListViewFormBinding;

public final class TallerioFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TallerioHeaderBinding header;

  @NonNull
  public final RecyclerListViewFormBinding form;

  public TallerioFormBinding(@NonNull LinearLayout rootView, @NonNull TallerioHeaderBinding header,
      @NonNull RecyclerListViewFormBinding form) {
    this.rootView = rootView;
    this.header = header;
    this.form = form;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
