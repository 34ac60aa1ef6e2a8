/*
 * Binds the home screen layout. inflate builds R.layout.home with no parent. bind finds the bottom
 * bar, the pager, three tab containers and the search bar container, and throws a
 * NullPointerException naming the first id that is missing. The lookups are chained, so each runs
 * only if the one before succeeded. The root is cast to CoordinatorLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.extensions.NoSwipePager;

import sk.kimbinogreen.kimbino.R;
import ui.customviews.toolbar.MaterialBottomBar;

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
    /** The container above the pager that the tour's first step points at. */
    @NonNull
    public final FrameLayout searchBarContainer;

    /**
     * Stores the seven views positionally. The four FrameLayout parameters are adjacent, so an
     * argument swap among them compiles unnoticed.
     */
    public MainActivityBinding(@NonNull CoordinatorLayout rootLayout,
                                @NonNull MaterialBottomBar bottomBar,
                                @NonNull NoSwipePager pager,
                                 @NonNull FrameLayout homeContainer, @NonNull FrameLayout searchContainer, @NonNull FrameLayout profileContainer,
                                @NonNull FrameLayout searchBarContainer) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.pager = pager;
        this.homeContainer = homeContainer;
        this.searchContainer = searchContainer;
        this.profileContainer = profileContainer;
        this.searchBarContainer = searchBarContainer;
    }

    /**
     * The home screen's layout, R.layout.home.
     */
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not turned into layout params here.
        // Whoever later adds the root supplies them.
        return bind(inflater.inflate(R.layout.home, null, false));
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id = R.id.bottom_bar;
        MaterialBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
        // Each lookup also sets id, and it runs only if the previous result was non-null. If
        // home_container is missing, for example, home, search, profile and searchBar stay null
        // and id stays home_container.
        NoSwipePager pager = bottomBar == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.pager);
        FrameLayout home = pager == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.home_container);
        FrameLayout search = home == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.search_container);
        FrameLayout profile = search == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.profile_container);
        FrameLayout searchBar = profile == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.search_bar_container);
        // searchBar is non-null only if all six lookups succeeded, so this single check covers
        // them all.
        if (searchBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast last, after every child was found.
        return new MainActivityBinding((CoordinatorLayout) rootView, bottomBar, pager, home, search, profile, searchBar);
    }

    @Override
    @NonNull
    public final CoordinatorLayout getRoot() {
        return this.rootLayout;
    }
}
