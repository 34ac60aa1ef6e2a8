/*
 * Inflates and binds the leaflet ad banner container. The ad parent and the placeholder image are
 * looked up by id. The first one missing ends with a NullPointerException naming it. Lookup is
 * inlined in inflate, with no separate bind method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

public final class LeafletAdBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout adParent;

    @NonNull
    public final ImageView adPlaceholder;

    /**
     * Not a separate child: inflate stores the root here as well, so this field and rootLayout
     * refer to the same FrameLayout.
     */
    @NonNull
    public final FrameLayout containerLayout;

    public LeafletAdBannerBinding(@NonNull FrameLayout rootLayout,
            @NonNull LinearLayout adParent, @NonNull ImageView adPlaceholder,
            @NonNull FrameLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.adParent = adParent;
        this.adPlaceholder = adPlaceholder;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LeafletAdBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets layout params be built for that parent
        // before any optional addView.
        View root = inflater.inflate(R.layout.leaflet_ad_banner_container, parent, false);
        // parent must be non-null when attachToParent is true. The view is added before the
        // lookups, so a failing lookup leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // A break leaves id at the view that was not found.
        missingId: {
            id = R.id.ad_parent;
            LinearLayout adParent = ViewBindings.findChildViewById(root, id);
            if (adParent == null) {
                break missingId;
            }

            id = R.id.ad_placeholder;
            ImageView adPlaceholder = ViewBindings.findChildViewById(root, id);
            if (adPlaceholder == null) {
                break missingId;
            }

            // No lookup is done here; the root itself is cast and used for the container field.
            FrameLayout containerLayout = (FrameLayout) root;
            return new LeafletAdBannerBinding((FrameLayout) root, adParent, adPlaceholder,
                    containerLayout);
        }
        // Turns the numeric id of the missing view into its resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
