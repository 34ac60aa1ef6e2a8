package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A binding of one plain view, which is also its root.
 */
public final class ViewAreaBinding implements ViewBinding {
    @NonNull
    public final View view;

    public ViewAreaBinding(@NonNull View view) {
        this.view = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return view;
    }
}
