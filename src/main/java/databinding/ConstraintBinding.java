/*
 * Wraps an existing ConstraintLayout as a ViewBinding and does no child lookups.
 * SearchScreenBinding builds one around its filter_panel view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    public ConstraintBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
