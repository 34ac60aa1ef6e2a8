/*
 * Holds the views of the favorites_empty_placeholder layout. inflate turns the layout into a view
 * tree, bind looks up the add_shop child in it and fails at once if that child is absent, and the
 * constructor keeps the root and that child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

/** View binding of the favorites_empty_placeholder layout (no favourite shops, add-shop button). */
public final class FavoritesEmptyPlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addShop;

    public FavoritesEmptyPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView addShop) {
        this.rootView = rootView;
        this.addShop = addShop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout's own root rather than the
        // parent; when attaching is asked for, the addView below does it, and that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.favorites_empty_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesEmptyPlaceholderBinding bind(@NonNull View rootView) {
        int id = R.id.add_shop;
        TextView addShop = ViewBindings.findChildViewById(rootView, id);
        if (addShop == null) {
            // The message names the missing view by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast means bind expects a tree whose root is a LinearLayout.
        return new FavoritesEmptyPlaceholderBinding((LinearLayout) rootView, addShop);
    }
}
