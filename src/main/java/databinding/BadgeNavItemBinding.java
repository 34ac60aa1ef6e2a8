/*
 * Binds one bottom bar item. bind checks that four children exist: the badge anchor, the "new"
 * badge text, the icon and the top badge. It fails with a NullPointerException naming the first
 * missing id. Only the root and the badge anchor are kept in the binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

public final class BadgeNavItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The only child the binding keeps. The badge text, icon and top badge are checked but not
     * stored.
     */
    @NonNull
    public final FrameLayout badgeAnchor;

    public BadgeNavItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout badgeAnchor) {
        this.rootLayout = rootLayout;
        this.badgeAnchor = badgeAnchor;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BadgeNavItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Each break leaves id holding the id that was just looked up and found missing. The code
        // after the block turns that id into a resource name.
        missingId: {
            id = R.id.badgeAnchor;
            FrameLayout badgeAnchor = ViewBindings.findChildViewById(rootView, id);
            if (badgeAnchor == null) {
                break missingId;
            }

            // This view and the two after it are checked for presence only. Removing one from the
            // layout still breaks bind, even though no field uses it.
            id = R.id.badge_new;
            TextView badgeNew = ViewBindings.findChildViewById(rootView, id);
            if (badgeNew == null) {
                break missingId;
            }

            id = R.id.bottom_navigation_icon;
            ImageView bottomNavigationIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationIcon == null) {
                break missingId;
            }

            id = R.id.top_badge;
            AppCompatImageView topBadge = ViewBindings.findChildViewById(rootView, id);
            if (topBadge == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is not a LinearLayout
            // therefore fails with ClassCastException, not with the missing-view error.
            return new BadgeNavItemBinding((LinearLayout) rootView, badgeAnchor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
