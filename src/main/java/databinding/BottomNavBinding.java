package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import common.custom.BottomNavigationView;

/**
 * Groups five tab bindings with the navigation view. Each tab is a full BadgeNavItemBinding, so
 * its views are reached through it.
 */
public final class BottomNavBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final BadgeNavItemBinding homeTab;
    @NonNull
    public final BadgeNavItemBinding searchTab;
    @NonNull
    public final BadgeNavItemBinding favoritesTab;
    @NonNull
    public final BadgeNavItemBinding profileTab;
    @NonNull
    public final BadgeNavItemBinding moreTab;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    public BottomNavBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull BadgeNavItemBinding homeTab,
                                 @NonNull BadgeNavItemBinding searchTab,
                                 @NonNull BadgeNavItemBinding favoritesTab,
                                 @NonNull BadgeNavItemBinding profileTab,
                                 @NonNull BadgeNavItemBinding moreTab,

                               @NonNull BottomNavigationView bottomNavigation) {
        this.rootLayout = rootLayout;
        this.homeTab = homeTab;
        this.searchTab = searchTab;
        this.favoritesTab = favoritesTab;
        this.profileTab = profileTab;
        this.moreTab = moreTab;
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * The root is the outer linear layout, not bottomNavigation and not any tab's root.
     */
    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
