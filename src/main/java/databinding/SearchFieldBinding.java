/*
 * Holds the views of a search field: a LinearLayout root, a Material text input, a hint text, a
 * container for the clear button and an error text. It is built directly from existing views and
 * returns the root as the binding root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class SearchFieldBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final FrameLayout clearButtonContainer;

    @NonNull
    public final TextView errorView;

    /**
     * Stores the views in the order given. hintView and errorView are both TextView, so passing
     * them swapped still compiles.
     */
    public SearchFieldBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText inputField, @NonNull TextView hintView,
            @NonNull FrameLayout clearButtonContainer, @NonNull TextView errorView) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.hintView = hintView;
        this.clearButtonContainer = clearButtonContainer;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
