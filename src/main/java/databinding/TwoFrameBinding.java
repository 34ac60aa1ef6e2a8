/*
 * Holds two FrameLayouts, the root and containerFrame, stored unchecked by the constructor.
 * getRoot returns the root, and because the two share a type, swapped arguments still compile.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFrame;

  public TwoFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerFrame) {
    this.rootView = rootView;
    this.containerFrame = containerFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
