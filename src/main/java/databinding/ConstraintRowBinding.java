/*
 * Groups a ConstraintLayout row with its divider, icon and title views, and reports the layout as
 * the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    public ConstraintRowBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull View divider,
                               @NonNull ImageView iconView, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
