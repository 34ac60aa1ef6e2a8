/*
 * Holds a LinearLayout row with an icon, a title, a subtitle and a divider, and reports the layout
 * as the binding root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearIconTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View divider;
    /**
     * The parameter order differs from the field order: divider, icon, root, title, subtitle.
     * title and subtitle are both TextView, so swapping them compiles.
     */
    public LinearIconTextBinding(@NonNull View divider,
                               @NonNull ImageView iconView, @NonNull LinearLayout rootLayout, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
