package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import common.extensions.NoSwipePager;

import ui.customviews.toolbar.MaterialBottomBar;

/**
 * Root coordinator layout with the bottom bar, pager and three FrameLayout containers.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final MaterialBottomBar bottomBar;
    @NonNull
    public final NoSwipePager pager;
    @NonNull
    public final FrameLayout homeContainer;
    @NonNull
    public final FrameLayout searchContainer;
    @NonNull
    public final FrameLayout profileContainer;

    /**
     * The three containers share one type, so their arguments must keep the order home, search,
     * profile.
     */
    public MainActivityBinding(@NonNull CoordinatorLayout rootLayout,
                                @NonNull MaterialBottomBar bottomBar,
                                @NonNull NoSwipePager pager,
                                 @NonNull FrameLayout homeContainer, @NonNull FrameLayout searchContainer, @NonNull FrameLayout profileContainer) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.pager = pager;
        this.homeContainer = homeContainer;
        this.searchContainer = searchContainer;
        this.profileContainer = profileContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
