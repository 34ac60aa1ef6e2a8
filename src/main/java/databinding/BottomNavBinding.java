/*
 * Binds the bottom navigation layout. inflate builds it from R.layout.bottom_nav, and bind finds
 * five tab views, the bar view and two areas. It throws a NullPointerException naming the first id
 * that is missing. Each tab view is then bound again through BadgeNavItemBinding.bind, which
 * checks that tab's own children. The two areas are wrapped in ViewAreaBinding. The object only
 * keeps references; it adds no listeners or state of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.custom.BottomNavigationView;
import sk.kimbinogreen.kimbino.R;

public final class BottomNavBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Each tab field holds the binding of one bar item. Which item lands in which field is decided
     * in bind, not by the field names.
     */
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
    /**
     * The bar view found by the id home_bottombar.
     */
    @NonNull
    public final BottomNavigationView bottomNavigation;
    /** The strip above the tabs whose double tap scrolls the shown list to the top. */
    @NonNull
    public final ViewAreaBinding tapArea;
    /** An area under the tabs that the home screen hides. */
    @NonNull
    public final ViewAreaBinding hiddenArea;

    public BottomNavBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull BadgeNavItemBinding homeTab,
                                 @NonNull BadgeNavItemBinding searchTab,
                                 @NonNull BadgeNavItemBinding favoritesTab,
                                 @NonNull BadgeNavItemBinding profileTab,
                                 @NonNull BadgeNavItemBinding moreTab,

                               @NonNull BottomNavigationView bottomNavigation,
                               @NonNull ViewAreaBinding tapArea,
                               @NonNull ViewAreaBinding hiddenArea) {
        this.rootLayout = rootLayout;
        this.homeTab = homeTab;
        this.searchTab = searchTab;
        this.favoritesTab = favoritesTab;
        this.profileTab = profileTab;
        this.moreTab = moreTab;
        this.bottomNavigation = bottomNavigation;
        this.tapArea = tapArea;
        this.hiddenArea = hiddenArea;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout params suited to that
        // parent without adding the view yet.
        View root = inflater.inflate(R.layout.bottom_nav, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is added before bind runs, so a failing bind leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The tabs are bound by meaning: home, cards (searchTab), shops (favoritesTab), shopping list
     * (moreTab) and account (profileTab), in the bar's order.
     */
    @NonNull
    public static BottomNavBinding bind(@NonNull View rootView) {
        int id = R.id.bottom_home_item;
        View home = ViewBindings.findChildViewById(rootView, id);
        // The assignment inside the call moves id forward only when the lookup actually runs. Once
        // one result is null, every later lookup is skipped and id keeps the failing id. For
        // example, a missing bottom_shops_item leaves shops through hidden null and id equal to
        // bottom_shops_item.
        View cards = home == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.bottom_cards_item);
        View shops = cards == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.bottom_shops_item);
        View list = shops == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.bottom_shopping_list_item);
        View account = list == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.bottom_my_account_item);
        BottomNavigationView nav = account == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.home_bottombar);
        View tap = nav == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.tap_area);
        View hidden = tap == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.hidden_area);
        // hidden is non-null only when all eight lookups succeeded, so this one check covers every
        // view.
        if (hidden == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to LinearLayout here. Each BadgeNavItemBinding.bind can still throw for
        // a missing child inside its tab, after all eight outer views were found.
        return new BottomNavBinding((LinearLayout) rootView, BadgeNavItemBinding.bind(home),
                BadgeNavItemBinding.bind(cards), BadgeNavItemBinding.bind(shops),
                BadgeNavItemBinding.bind(account), BadgeNavItemBinding.bind(list), nav,
                new ViewAreaBinding(tap), new ViewAreaBinding(hidden));
    }
}
