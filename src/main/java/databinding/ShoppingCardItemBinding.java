/*
 * Gives typed access to the company logo image, its background text and the company name text of
 * the shopping_card_item layout, whose root is a ConstraintLayout. Both inflate methods end in
 * bind. bind finds every child by id beneath the given root and throws on the first that is
 * absent, so an instance built by bind holds all three views.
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

/** View binding of the shopping_card_item layout. */
public final class ShoppingCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView shoppingCardItemCompanyLogo;

    @NonNull
    public final TextView shoppingCardItemCompanyLogoBackground;

    @NonNull
    public final TextView shoppingCardItemCompanyName;

    /**
     * Public, so a caller can build one from views it found itself; unlike bind, nothing here
     * checks them.
     */
    public ShoppingCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shoppingCardItemCompanyLogo, @NonNull TextView shoppingCardItemCompanyLogoBackground, @NonNull TextView shoppingCardItemCompanyName) {
        this.rootView = rootView;
        this.shoppingCardItemCompanyLogo = shoppingCardItemCompanyLogo;
        this.shoppingCardItemCompanyLogoBackground = shoppingCardItemCompanyLogoBackground;
        this.shoppingCardItemCompanyName = shoppingCardItemCompanyName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, and adding is done just below. This way
        // bind always receives the inflated root rather than the parent, which the inflater
        // returns when it attaches.
        View root = inflater.inflate(R.layout.shopping_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingCardItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.shopping_card_item_company_logo;
        ImageView shoppingCardItemCompanyLogo = ViewBindings.findChildViewById(rootView, id);
        if (shoppingCardItemCompanyLogo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shopping_card_item_company_logo_background;
        TextView shoppingCardItemCompanyLogoBackground = ViewBindings.findChildViewById(rootView, id);
        if (shoppingCardItemCompanyLogoBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shopping_card_item_company_name;
        TextView shoppingCardItemCompanyName = ViewBindings.findChildViewById(rootView, id);
        if (shoppingCardItemCompanyName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ShoppingCardItemBinding((ConstraintLayout) rootView, shoppingCardItemCompanyLogo, shoppingCardItemCompanyLogoBackground, shoppingCardItemCompanyName);
    }
}
