/*
 * Binds the search_card_item layout. inflate builds the view tree, attaches it only when asked and
 * hands it to bind; bind looks up the image and then the title by id, throws a
 * NullPointerException naming the first one it cannot find, and casts the root to
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

/** View binding of the search_card_item layout. */
public final class SearchCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView searchCardItemImage;

    @NonNull
    public final TextView searchCardItemTitle;

    public SearchCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchCardItemImage, @NonNull TextView searchCardItemTitle) {
        this.rootView = rootView;
        this.searchCardItemImage = searchCardItemImage;
        this.searchCardItemTitle = searchCardItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent nothing is attached, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflated root gets layout params that fit it; attaching
        // is a separate step, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.search_card_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchCardItemBinding bind(@NonNull View rootView) {
        // id is reused for each lookup, so the exception names the view that was being searched.
        int id;
        id = R.id.search_card_item_image;
        ImageView searchCardItemImage = ViewBindings.findChildViewById(rootView, id);
        if (searchCardItemImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.search_card_item_title;
        TextView searchCardItemTitle = ViewBindings.findChildViewById(rootView, id);
        if (searchCardItemTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The bound root must be a ConstraintLayout, or the cast throws a ClassCastException.
        return new SearchCardItemBinding((ConstraintLayout) rootView, searchCardItemImage, searchCardItemTitle);
    }
}
