/*
 * Holds two ComposeView instances and reports the first as the binding root. There are no inflate
 * or bind helpers, so callers construct it directly from views they already have.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    public final ComposeView firstCompose;
    @NonNull
    public final ComposeView secondCompose;

    public ComposeBinding(@NonNull ComposeView firstCompose,
                               @NonNull ComposeView secondCompose) {
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Only firstCompose is returned as the root. secondCompose is reachable only through its
        // field.
        return this.firstCompose;
    }
}
