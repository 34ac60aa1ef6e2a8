package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

import gr.RecyclerListView;

import ui.customviews.special.LoadingView;
import ui.customviews.special.SquareCardView;

/**
 * Binding for the search screen. filterPanel and toolbarPanel are nested bindings, and all other
 * fields are plain views.
 */
public final class SearchScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * A nested binding, not a view. Its own root comes from filterPanel.getRoot().
     */
    @NonNull
    public final ConstraintBinding filterPanel;
    /**
     * Holds an ErrorViewBinding, so its retryButton and root are reached through this field.
     */
    @NonNull
    public final ErrorViewBinding toolbarPanel;
    @NonNull
    public final LoadingView loadingView;
    /**
     * The first three cards each have an icon, label and card field.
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
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerListView firstList;
    @NonNull
    public final RecyclerListView secondList;
    /**
     * From here to ninthCard, each card has only an icon and card field, with no label.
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
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final LinearLayout chipsLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ChipGroup chipGroup;

    /**
     * A separate ConstraintLayout from rootLayout and headerLayout.
     */
    @NonNull
    public final ConstraintLayout overlayLayout;

    /**
     * Takes all 37 views positionally in field order. Many arguments share a type, so swapping two
     * of the same type compiles but binds the wrong views.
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

    /**
     * Returns rootLayout, not overlayLayout or headerLayout, although all three are
     * ConstraintLayouts.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
