/*
 * Holds a FrameLayout root and two further FrameLayouts. With no bind or inflate method, callers
 * must pass all three, and since they share one type, mixing up the order compiles without
 * complaint.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ThreeFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFrame1;

  @NonNull
  public final FrameLayout containerFrame2;

  public ThreeFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerFrame1,
      @NonNull FrameLayout containerFrame2) {
    this.rootView = rootView;
    this.containerFrame1 = containerFrame1;
    this.containerFrame2 = containerFrame2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
