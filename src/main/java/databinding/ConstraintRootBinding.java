/*
 * Holds a ConstraintLayout and returns it as the root. With no inflate or bind method, callers
 * construct it from a view they have already inflated or found.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ConstraintRootBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
                @NonNull
                @Override
                public View getRoot() {
                    return rootLayout;
                }
}
