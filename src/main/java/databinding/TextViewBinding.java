/*
 * Wraps a single TextView as a ViewBinding whose root is that text view. It is built directly from
 * an existing view and does no lookups.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding  implements ViewBinding {
    @NonNull
    public final TextView textView;

    public TextViewBinding( @NonNull TextView textView) {
        this.textView = textView;

    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.textView;
    }
}
