/*
 * Groups a FrameLayout root with an inner content frame, a title and a divider, and reports the
 * root as the binding root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding  implements ViewBinding{
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    /**
     * Stores the four views as passed. rootLayout and contentFrame share a type, so passing them
     * swapped still compiles.
     */
    public FrameBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentFrame, @NonNull TextView titleView, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.titleView = titleView;
        this.divider = divider;
    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
