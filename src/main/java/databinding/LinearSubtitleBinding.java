/*
 * Holds a LinearLayout row with a divider, an icon, a title and a subtitle, and reports the layout
 * as the binding root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearSubtitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Takes divider and icon first and the root third, not the root first. The two TextView
     * parameters can be swapped without a compile error.
     */
    public LinearSubtitleBinding( @NonNull View divider, @NonNull ImageView iconView,
                               @NonNull LinearLayout rootLayout,
                               @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.divider = divider;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
