/*
 * Wraps an already inflated widget_barcode_empty_placeholder view: a LinearLayout root holding one
 * add-button TextView. It has no inflate method; bind is called on the placeholder view found by
 * WidgetBarcodeActivityBinding.bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

/** View binding of the widget_barcode_empty_placeholder layout (the "add a card" prompt). */
public final class WidgetBarcodeEmptyPlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView widgetBarcodeAddBtn;

    /**
     * Unchecked; bind is the path that verifies the button exists.
     */
    public WidgetBarcodeEmptyPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetBarcodeAddBtn) {
        this.rootView = rootView;
        this.widgetBarcodeAddBtn = widgetBarcodeAddBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBarcodeEmptyPlaceholderBinding bind(@NonNull View rootView) {
        int id = R.id.widget_barcode_add_btn;
        TextView widgetBarcodeAddBtn = ViewBindings.findChildViewById(rootView, id);
        if (widgetBarcodeAddBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new WidgetBarcodeEmptyPlaceholderBinding((LinearLayout) rootView, widgetBarcodeAddBtn);
    }
}
