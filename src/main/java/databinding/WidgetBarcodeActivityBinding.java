/*
 * Binds the widget_barcode_activity layout: a LinearLayout root holding a placeholder view and a
 * form view. The inflate methods end in bind, which finds the placeholder and then the form by id.
 * bind wraps the placeholder in its own binding through WidgetBarcodeEmptyPlaceholderBinding.bind,
 * so the placeholder's add button is checked in the same pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.RecyclerListViewFormBinding;
import sk.kimbinogreen.kimbino.R;

/** View binding of the widget_barcode_activity layout: the card list, or the add-card prompt. */
public final class WidgetBarcodeActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidgetBarcodeEmptyPlaceholderBinding emptyPlaceholder;

    @NonNull
    public final RecyclerListViewFormBinding form;

    public WidgetBarcodeActivityBinding(@NonNull LinearLayout rootView,
            @NonNull WidgetBarcodeEmptyPlaceholderBinding emptyPlaceholder,
            @NonNull RecyclerListViewFormBinding form) {
        this.rootView = rootView;
        this.emptyPlaceholder = emptyPlaceholder;
        this.form = form;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBarcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBarcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_barcode_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBarcodeActivityBinding bind(@NonNull View rootView) {
        // The id variable always holds the last id tried, so the single throw at the end names the
        // placeholder when it is missing, and the form when only that is missing. The form is not
        // looked up until the placeholder is found.
        int id = R.id.empty_placeholder;
        View emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (emptyPlaceholder != null) {
            id = R.id.form;
            RecyclerListViewFormBinding form = ViewBindings.findChildViewById(rootView, id);
            if (form != null) {
                // The nested bind can itself throw, naming the add button's id, if the placeholder
                // holds no such view.
                return new WidgetBarcodeActivityBinding((LinearLayout) rootView,
                        WidgetBarcodeEmptyPlaceholderBinding.bind(emptyPlaceholder), form);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
