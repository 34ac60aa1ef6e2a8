/*
 * Binds the search screen layout. inflate builds the tree from R.layout.search_view, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id and
 * stores it in a final field. Two children are wrapped in their own bindings: the filter panel as
 * a bare ConstraintBinding, and the error view through ErrorViewBinding.bind, which checks that
 * view's children too. The lookups run in a fixed order, and the first missing id throws a
 * NullPointerException naming it, so a binding is returned only when every view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import gr.RecyclerListView;

import ui.customviews.special.LoadingView;
import ui.customviews.special.SquareCardView;

import sk.kimbinogreen.kimbino.R;

public final class SearchScreenBinding implements ViewBinding {
    /**
     * The inflated root. bind casts the given view to ConstraintLayout after all lookups pass, so
     * a root of another type fails with ClassCastException at that point.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Found by the id search_results, not by an id matching the field name.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Wraps the filter_panel view only. ConstraintBinding does no child lookups, so nothing inside
     * the panel is checked.
     */
    @NonNull
    public final ConstraintBinding filterPanel;
    /**
     * Bound from the error_view id through ErrorViewBinding.bind. Its guidelines, image, texts and
     * retry button must all be present as well.
     */
    @NonNull
    public final ErrorViewBinding toolbarPanel;
    /**
     * The view found by the id progress.
     */
    @NonNull
    public final LoadingView loadingView;
    /**
     * Each of the first three tiles has an icon, a label and a card. Tiles four to nine have only
     * an icon and a card.
     */
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final SquareCardView firstCard;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final SquareCardView secondCard;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final SquareCardView thirdCard;
    /**
     * The header container and its title, looked up right after the third tile.
     */
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView headerTitle;
    /**
     * Found by empty_layout, checked after the header and before both lists.
     */
    @NonNull
    public final LinearLayout emptyLayout;
    /**
     * firstList and secondList are separate RecyclerListView children, with ids first_list and
     * second_list.
     */
    @NonNull
    public final RecyclerListView firstList;
    @NonNull
    public final RecyclerListView secondList;
    /**
     * Tiles four to nine are looked up as icon then card, with no label lookup.
     */
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final SquareCardView fourthCard;
    @NonNull
    public final ImageView fifthIcon;
    @NonNull
    public final SquareCardView fifthCard;
    @NonNull
    public final ImageView sixthIcon;
    @NonNull
    public final SquareCardView sixthCard;
    @NonNull
    public final ImageView seventhIcon;
    @NonNull
    public final SquareCardView seventhCard;
    @NonNull
    public final ImageView eighthIcon;
    @NonNull
    public final SquareCardView eighthCard;
    @NonNull
    public final ImageView ninthIcon;
    @NonNull
    public final SquareCardView ninthCard;
    /**
     * Found by footer_layout; the first of the views checked after the nine tiles.
     */
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * The AppCompat SearchView class, as the import selects, not the platform
     * android.widget.SearchView.
     */
    @NonNull
    public final SearchView searchView;
    /**
     * The container found by chips_layout. It is checked before the toolbar and the chip group it
     * is paired with.
     */
    @NonNull
    public final LinearLayout chipsLayout;
    /**
     * The Material toolbar found by the id toolbar.
     */
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * The ChipGroup found by chip_group. Both it and chipsLayout are required.
     */
    @NonNull
    public final ChipGroup chipGroup;

    /**
     * The last view checked in bind, so it is reached only when every earlier id resolved.
     */
    @NonNull
    public final ConstraintLayout overlayLayout;

    /**
     * Takes all thirty-seven views positionally, in the same order bind passes them. Many
     * neighbouring parameters share a type, so swapping two ImageView or SquareCardView arguments
     * compiles and stores the wrong view in a field.
     */
    public SearchScreenBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull ConstraintBinding filterPanel,
            @NonNull ErrorViewBinding toolbarPanel, @NonNull LoadingView loadingView,
            @NonNull ImageView firstIcon, @NonNull TextView firstLabel,
            @NonNull SquareCardView firstCard, @NonNull ImageView secondIcon,
            @NonNull TextView secondLabel, @NonNull SquareCardView secondCard,
            @NonNull ImageView thirdIcon, @NonNull TextView thirdLabel,
            @NonNull SquareCardView thirdCard, @NonNull ConstraintLayout headerLayout,
            @NonNull TextView headerTitle, @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerListView firstList, @NonNull RecyclerListView secondList,
            @NonNull ImageView fourthIcon, @NonNull SquareCardView fourthCard,
            @NonNull ImageView fifthIcon, @NonNull SquareCardView fifthCard,
            @NonNull ImageView sixthIcon, @NonNull SquareCardView sixthCard,
            @NonNull ImageView seventhIcon, @NonNull SquareCardView seventhCard,
            @NonNull ImageView eighthIcon, @NonNull SquareCardView eighthCard,
            @NonNull ImageView ninthIcon, @NonNull SquareCardView ninthCard,
            @NonNull LinearLayout footerLayout, @NonNull SearchView searchView,
            @NonNull LinearLayout chipsLayout, @NonNull MaterialToolbar toolbar,
            @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.filterPanel = filterPanel;
        this.toolbarPanel = toolbarPanel;
        this.loadingView = loadingView;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.firstCard = firstCard;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.secondCard = secondCard;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
        this.thirdCard = thirdCard;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.emptyLayout = emptyLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.fourthIcon = fourthIcon;
        this.fourthCard = fourthCard;
        this.fifthIcon = fifthIcon;
        this.fifthCard = fifthCard;
        this.sixthIcon = sixthIcon;
        this.sixthCard = sixthCard;
        this.seventhIcon = seventhIcon;
        this.seventhCard = seventhCard;
        this.eighthIcon = eighthIcon;
        this.eighthCard = eighthCard;
        this.ninthIcon = ninthIcon;
        this.ninthCard = ninthCard;
        this.footerLayout = footerLayout;
        this.searchView = searchView;
        this.chipsLayout = chipsLayout;
        this.toolbar = toolbar;
        this.chipGroup = chipGroup;
        this.overlayLayout = overlayLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Declared with the narrower ConstraintLayout type, so callers can use layout methods
        // without a cast.
        return rootLayout;
    }

    /** The root, whose direct children the screen shows and hides by id. */
    @NonNull
    public ConstraintLayout getSearchContent() {
        // The same instance as getRoot; no separate content view is stored.
        return rootLayout;
    }

    @NonNull
    public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root gets no layout params from a parent
        // at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater create layout params for that
        // parent before any addView.
        View root = inflater.inflate(R.layout.search_view, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a layout missing a required view throws while the root
        // is already inside parent.
        return bind(root);
    }

    /** Finds every view of the search_view layout; the first one missing is reported. */
    @NonNull
    public static SearchScreenBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so the message names exactly the view that was not
        // found. Unlike the labelled-block bindings, each check throws on the spot.
        int id;
        id = R.id.search_results;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.filter_panel;
        View filterPanelView = ViewBindings.findChildViewById(rootView, id);
        if (filterPanelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast comes after the null check. A filter_panel that is not a ConstraintLayout gives
        // ClassCastException rather than the missing-view error.
        ConstraintBinding filterPanel = new ConstraintBinding((ConstraintLayout) filterPanelView);
        id = R.id.error_view;
        View toolbarPanelView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarPanelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This call can throw its own NullPointerException, naming an id inside the error view,
        // before any later view here is checked.
        ErrorViewBinding toolbarPanel = ErrorViewBinding.bind(toolbarPanelView);
        id = R.id.progress;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Each tile is checked icon, label, then card. If both first_icon and first_card are
        // missing, only first_icon is reported.
        id = R.id.first_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.first_label;
        TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
        if (firstLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.first_card;
        SquareCardView firstCard = ViewBindings.findChildViewById(rootView, id);
        if (firstCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.second_icon;
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.second_label;
        TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
        if (secondLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.second_card;
        SquareCardView secondCard = ViewBindings.findChildViewById(rootView, id);
        if (secondCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.third_icon;
        ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.third_label;
        TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
        if (thirdLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.third_card;
        SquareCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
        if (thirdCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The header and its title are checked after all three labelled tiles, so a missing tile
        // is reported before a missing header.
        id = R.id.header_layout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.header_title;
        TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
        if (headerTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.empty_layout;
        LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The lists come after the empty layout. If both lists are missing, first_list is the id
        // reported.
        id = R.id.first_list;
        RecyclerListView firstList = ViewBindings.findChildViewById(rootView, id);
        if (firstList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.second_list;
        RecyclerListView secondList = ViewBindings.findChildViewById(rootView, id);
        if (secondList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // From the fourth tile on there is no label lookup, matching the absence of label fields
        // for those tiles.
        id = R.id.fourth_icon;
        ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
        if (fourthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.fourth_card;
        SquareCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
        if (fourthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.fifth_icon;
        ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
        if (fifthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.fifth_card;
        SquareCardView fifthCard = ViewBindings.findChildViewById(rootView, id);
        if (fifthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sixth_icon;
        ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
        if (sixthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sixth_card;
        SquareCardView sixthCard = ViewBindings.findChildViewById(rootView, id);
        if (sixthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.seventh_icon;
        ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
        if (seventhIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.seventh_card;
        SquareCardView seventhCard = ViewBindings.findChildViewById(rootView, id);
        if (seventhCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.eighth_icon;
        ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
        if (eighthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.eighth_card;
        SquareCardView eighthCard = ViewBindings.findChildViewById(rootView, id);
        if (eighthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ninth_icon;
        ImageView ninthIcon = ViewBindings.findChildViewById(rootView, id);
        if (ninthIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ninth_card;
        SquareCardView ninthCard = ViewBindings.findChildViewById(rootView, id);
        if (ninthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The footer, search view, chips, toolbar and chip group follow the tiles. Their order
        // matters only for which id is reported when several are absent.
        id = R.id.footer_layout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.search_view;
        SearchView searchView = ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.chips_layout;
        LinearLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
        if (chipsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.chip_group;
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
        if (chipGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.overlay_layout;
        ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
        if (overlayLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only after all thirty-six child lookups succeeded. The root cast is the final
        // step, and the arguments map one to one onto the constructor's parameters.
        return new SearchScreenBinding((ConstraintLayout) rootView, contentLayout, filterPanel, toolbarPanel, loadingView, firstIcon, firstLabel, firstCard, secondIcon, secondLabel, secondCard, thirdIcon, thirdLabel, thirdCard, headerLayout, headerTitle, emptyLayout, firstList, secondList, fourthIcon, fourthCard, fifthIcon, fifthCard, sixthIcon, sixthCard, seventhIcon, seventhCard, eighthIcon, eighthCard, ninthIcon, ninthCard, footerLayout, searchView, chipsLayout, toolbar, chipGroup, overlayLayout);
    }
}
