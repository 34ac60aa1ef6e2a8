/*
 * Binds the search_item_leaflet layout. inflate builds the view tree and attaches it on request.
 * bind looks up the divider, image, title and date in that order, throws on the first one missing,
 * and the constructor stores them beside the LinearLayout root. The accessors at the end expose
 * these views under other roles: the title text serves as subtitle, the image as icon, and the
 * date text as title.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

/** View binding of the search_item_leaflet layout. */
public final class SearchItemLeafletBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View searchItemDividerLeaflet;

    @NonNull
    public final ImageView searchItemImageLeaflet;

    @NonNull
    public final TextView searchItemTitleLeaflet;

    @NonNull
    public final TextView searchItemDateLeaflet;

    /**
     * The parameter order differs from the field order: divider, image, root, date, then title. A
     * caller must pass the date before the title, as bind does.
     */
    public SearchItemLeafletBinding(@NonNull View searchItemDividerLeaflet, @NonNull ImageView searchItemImageLeaflet, @NonNull LinearLayout rootView, @NonNull TextView searchItemDateLeaflet, @NonNull TextView searchItemTitleLeaflet) {
        this.rootView = rootView;
        this.searchItemDividerLeaflet = searchItemDividerLeaflet;
        this.searchItemImageLeaflet = searchItemImageLeaflet;
        this.searchItemTitleLeaflet = searchItemTitleLeaflet;
        this.searchItemDateLeaflet = searchItemDateLeaflet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchItemLeafletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemLeafletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind gets the layout's root; attaching, when asked,
        // follows through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.search_item_leaflet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemLeafletBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a failure names the view last searched; for example,
        // search_item_date_leaflet when only the date view is missing.
        int id;
        id = R.id.search_item_divider_leaflet;
        View searchItemDividerLeaflet = ViewBindings.findChildViewById(rootView, id);
        if (searchItemDividerLeaflet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.search_item_image_leaflet;
        ImageView searchItemImageLeaflet = ViewBindings.findChildViewById(rootView, id);
        if (searchItemImageLeaflet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.search_item_title_leaflet;
        TextView searchItemTitleLeaflet = ViewBindings.findChildViewById(rootView, id);
        if (searchItemTitleLeaflet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.search_item_date_leaflet;
        TextView searchItemDateLeaflet = ViewBindings.findChildViewById(rootView, id);
        if (searchItemDateLeaflet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast to LinearLayout, and the arguments follow the constructor's order, not
        // the lookup order.
        return new SearchItemLeafletBinding(searchItemDividerLeaflet, searchItemImageLeaflet, (LinearLayout) rootView, searchItemDateLeaflet, searchItemTitleLeaflet);
    }

    /** The leaflet's name. */
    @NonNull
    public TextView getSubtitleView() {
        // The subtitle role is served by the title text view.
        return searchItemTitleLeaflet;
    }

    @NonNull
    public ImageView getIconView() {
        // The icon role is the leaflet image view.
        return searchItemImageLeaflet;
    }

    /** The leaflet's validity. */
    @NonNull
    public TextView getTitleView() {
        // The title role goes to the date text view, so whatever a caller sets as title appears in
        // the date view.
        return searchItemDateLeaflet;
    }
}
