/*
 * Holds typed references to the two text views and the image view of the search_item_ocr layout
 * under its LinearLayout root. Both inflate methods end in bind, and a caller with an already
 * inflated view can call bind directly. bind looks up each child by id and builds the instance
 * only when all three are found.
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

/** View binding of the search_item_ocr layout. */
public final class SearchItemOcrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ocrSearchItemTerm;

    @NonNull
    public final ImageView ocrSearchItemImage;

    @NonNull
    public final TextView ocrSearchItemMessage;

    /**
     * Stores the views as given and checks nothing; bind is the path that checks each one is
     * present.
     */
    public SearchItemOcrBinding(@NonNull LinearLayout rootView, @NonNull TextView ocrSearchItemTerm, @NonNull ImageView ocrSearchItemImage, @NonNull TextView ocrSearchItemMessage) {
        this.rootView = rootView;
        this.ocrSearchItemTerm = ocrSearchItemTerm;
        this.ocrSearchItemImage = ocrSearchItemImage;
        this.ocrSearchItemMessage = ocrSearchItemMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchItemOcrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchItemOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_item_ocr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemOcrBinding bind(@NonNull View rootView) {
        // Lookups run term, image, message, and the first one missing throws with that view's
        // resource name, so a layout lacking both image and message reports the image. The root
        // must be a LinearLayout or the final cast fails.
        int id;
        id = R.id.ocr_search_item_term;
        TextView ocrSearchItemTerm = ViewBindings.findChildViewById(rootView, id);
        if (ocrSearchItemTerm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ocr_search_item_image;
        ImageView ocrSearchItemImage = ViewBindings.findChildViewById(rootView, id);
        if (ocrSearchItemImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ocr_search_item_message;
        TextView ocrSearchItemMessage = ViewBindings.findChildViewById(rootView, id);
        if (ocrSearchItemMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new SearchItemOcrBinding((LinearLayout) rootView, ocrSearchItemTerm, ocrSearchItemImage, ocrSearchItemMessage);
    }
}
