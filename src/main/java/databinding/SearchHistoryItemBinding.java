/*
 * Inflates one search history entry: a MaterialCardView root holding a single text view. The text
 * view is looked up by id, and its absence throws a NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import sk.kimbinogreen.kimbino.R;

public final class SearchHistoryItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView textView;

    public SearchHistoryItemBinding(@NonNull MaterialCardView cardView,
            @NonNull TextView textView) {
        this.cardView = cardView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardView;
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the card receive layout params for that
        // parent.
        View root = inflater.inflate(R.layout.search_history_item, parent, false);
        // parent must be non-null when attachToParent is true. The card is added before the
        // lookup, so a missing text view leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // The only required child, so there is no chain or labelled block.
        int id = R.id.search_history_item_text;
        TextView textView = ViewBindings.findChildViewById(root, id);
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to MaterialCardView only after the text view was found. A different
        // root type throws ClassCastException.
        return new SearchHistoryItemBinding((MaterialCardView) root, textView);
    }
}
