/*
 * Holds a LinearLayout row with a divider, an icon and a title, and reports the layout as the
 * binding root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;

    /**
     * Assigns each view as given. There are no lookups, so the caller must already have found all
     * four views.
     */
    public LinearRowBinding(@NonNull LinearLayout rootLayout,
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
