/*
 * Wraps the shopping_card_item_header layout: a LinearLayout root holding one title TextView.
 * Inflating goes through bind, which finds the title by id beneath the root and fails if it is
 * missing.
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

/** View binding of the shopping_card_item_header layout. */
public final class ShoppingCardItemHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView shoppingCardItemHeaderTitle;

    public ShoppingCardItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView shoppingCardItemHeaderTitle) {
        this.rootView = rootView;
        this.shoppingCardItemHeaderTitle = shoppingCardItemHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingCardItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingCardItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, a null parent fails at addView; otherwise parent, if given,
        // only shapes the root's layout params.
        View root = inflater.inflate(R.layout.shopping_card_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingCardItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.shopping_card_item_header_title;
        TextView shoppingCardItemHeaderTitle = ViewBindings.findChildViewById(rootView, id);
        if (shoppingCardItemHeaderTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ShoppingCardItemHeaderBinding((LinearLayout) rootView, shoppingCardItemHeaderTitle);
    }
}
