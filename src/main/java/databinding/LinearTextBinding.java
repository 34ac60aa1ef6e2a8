/*
 * Pairs a LinearLayout root with a single TextView. It is built directly from existing views and
 * returns the layout as its root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding  implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView textView;

    public LinearTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;

    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
