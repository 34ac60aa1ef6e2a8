/*
 * Holds a LinearLayout root and two LeafletLogoItemBinding panels, reporting the layout as the
 * binding root. It is constructed directly from existing bindings and does no lookups.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LeafletLogoItemBinding leftPanel;
    @NonNull
    public final LeafletLogoItemBinding rightPanel;

    /**
     * Both panels share a type, so passing left and right swapped compiles and mirrors the
     * display.
     */
    public TwoPanelBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull LeafletLogoItemBinding leftPanel,
                                 @NonNull LeafletLogoItemBinding rightPanel) {
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }
        @NonNull
        @Override
        public View getRoot() {
            return this.rootLayout;
        }
}
