/*
 * Holds typed references to the views of the tab_premium layout under a FrameLayout root: a
 * toolbar, a pull-to-refresh container, four cards with their texts, two separators and two
 * ConstraintLayout groups. Both inflate methods end in bind, which looks up each of the 22
 * children by id beneath the root, in field order. bind stops with a NullPointerException at the
 * first missing child. Only when every lookup succeeds is the root cast and the binding built, so
 * a binding returned by bind holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.kimbinogreen.kimbino.R;

/** View binding of the tab_premium layout (the premium screen). */
public final class TabPremiumBinding implements ViewBinding {
    /**
     * The root is exposed as a public field as well as through getRoot, which returns this same
     * FrameLayout. It is the view passed to bind, not one found by id.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    /**
     * Found by the id toolbar beneath the root; like every field here it is final, so it is set
     * once by the constructor and never reassigned.
     */
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * A SwipeRefreshLayout reports a pull gesture to a listener the caller sets and shows its
     * spinner until told to stop; this binding sets neither.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The summary, footer, media and detail cards are CardView containers. The text fields are
     * looked up beneath the root rather than beneath a card, so moving a text into another card in
     * the layout needs no change here.
     */
    @NonNull
    public final androidx.cardview.widget.CardView summaryCard;

    /**
     * The date, title and subtitle texts and all later texts are AppCompatTextView, which takes
     * the same calls as TextView; the binding only holds them and never sets their text.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView dateText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @NonNull
    public final androidx.cardview.widget.CardView footerCard;

    /**
     * Both separators are typed as LinearLayout, so the layout must declare them as that class or
     * a subclass. Otherwise the generic lookup's assignment fails with a ClassCastException when
     * bind runs.
     */
    @NonNull
    public final android.widget.LinearLayout separatorOne;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView categoryText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vendorText;

    @NonNull
    public final androidx.cardview.widget.CardView mediaCard;

    @NonNull
    public final android.widget.LinearLayout separatorTwo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView extraTextOne;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView pageText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;

    @NonNull
    public final androidx.cardview.widget.CardView detailCard;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView extraTextTwo;

    /**
     * Declared before extraTextThree, and the constructor takes them in that same order. Since
     * every text field shares one type, swapping two arguments compiles and silently binds the
     * wrong views.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView extraTextFour;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView extraTextThree;

    /**
     * A ConstraintLayout Group holds no children; it lists the ids of sibling views and applies
     * its visibility to all of them. One call on headerGroup can therefore hide or show several
     * views at once.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group headerGroup;

    @NonNull
    public final androidx.constraintlayout.widget.Group footerGroup;

    /**
     * Takes 23 views: the root, then the 22 children in field order. Nothing is checked here; bind
     * supplies views it has already found.
     */
    public TabPremiumBinding(@NonNull android.widget.FrameLayout rootLayout, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.cardview.widget.CardView summaryCard, @NonNull androidx.appcompat.widget.AppCompatTextView dateText, @NonNull androidx.appcompat.widget.AppCompatTextView titleText, @NonNull androidx.appcompat.widget.AppCompatTextView subtitleText, @NonNull androidx.cardview.widget.CardView footerCard, @NonNull android.widget.LinearLayout separatorOne, @NonNull androidx.appcompat.widget.AppCompatTextView categoryText, @NonNull androidx.appcompat.widget.AppCompatTextView priceText, @NonNull androidx.appcompat.widget.AppCompatTextView vendorText, @NonNull androidx.cardview.widget.CardView mediaCard, @NonNull android.widget.LinearLayout separatorTwo, @NonNull androidx.appcompat.widget.AppCompatTextView extraTextOne, @NonNull androidx.appcompat.widget.AppCompatTextView pageText, @NonNull androidx.appcompat.widget.AppCompatTextView countText, @NonNull androidx.cardview.widget.CardView detailCard, @NonNull androidx.appcompat.widget.AppCompatTextView extraTextTwo, @NonNull androidx.appcompat.widget.AppCompatTextView extraTextFour, @NonNull androidx.appcompat.widget.AppCompatTextView extraTextThree, @NonNull androidx.constraintlayout.widget.Group headerGroup, @NonNull androidx.constraintlayout.widget.Group footerGroup) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.summaryCard = summaryCard;
        this.dateText = dateText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerCard = footerCard;
        this.separatorOne = separatorOne;
        this.categoryText = categoryText;
        this.priceText = priceText;
        this.vendorText = vendorText;
        this.mediaCard = mediaCard;
        this.separatorTwo = separatorTwo;
        this.extraTextOne = extraTextOne;
        this.pageText = pageText;
        this.countText = countText;
        this.detailCard = detailCard;
        this.extraTextTwo = extraTextTwo;
        this.extraTextFour = extraTextFour;
        this.extraTextThree = extraTextThree;
        this.headerGroup = headerGroup;
        this.footerGroup = footerGroup;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout params from the layout file are dropped and
        // the view is not attached; the caller adds it where it needs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the inflated root. With true
        // the inflater would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.tab_premium, parent, false);
        // Needs a non-null parent: with attachToParent true and parent null, addView throws before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPremiumBinding bind(@NonNull View rootView) {
        // One id variable is reused across all 22 lookups, so each throw reports the id just
        // tried. The order is fixed: with both toolbar and footer_group absent, the error names
        // toolbar, and nothing after the first failure is looked up.
        int id;
        id = R.id.toolbar;
        // findChildViewById searches the root's descendants but not the root itself, and returns
        // null when the id is not found. Its generic result is cast to the declared type on
        // assignment.
        com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            // The message joins a fixed prefix with getResourceName, which gives the id in
            // package:type/entry form, so the failure names the exact missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.swipe_refresh;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.summary_card;
        androidx.cardview.widget.CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
        if (summaryCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.date_text;
        androidx.appcompat.widget.AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title_text;
        androidx.appcompat.widget.AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.subtitle_text;
        androidx.appcompat.widget.AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.footer_card;
        androidx.cardview.widget.CardView footerCard = ViewBindings.findChildViewById(rootView, id);
        if (footerCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.separator_one;
        android.widget.LinearLayout separatorOne = ViewBindings.findChildViewById(rootView, id);
        if (separatorOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.category_text;
        androidx.appcompat.widget.AppCompatTextView categoryText = ViewBindings.findChildViewById(rootView, id);
        if (categoryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.price_text;
        androidx.appcompat.widget.AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.vendor_text;
        androidx.appcompat.widget.AppCompatTextView vendorText = ViewBindings.findChildViewById(rootView, id);
        if (vendorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.media_card;
        androidx.cardview.widget.CardView mediaCard = ViewBindings.findChildViewById(rootView, id);
        if (mediaCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.separator_two;
        android.widget.LinearLayout separatorTwo = ViewBindings.findChildViewById(rootView, id);
        if (separatorTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.extra_text_one;
        androidx.appcompat.widget.AppCompatTextView extraTextOne = ViewBindings.findChildViewById(rootView, id);
        if (extraTextOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.page_text;
        androidx.appcompat.widget.AppCompatTextView pageText = ViewBindings.findChildViewById(rootView, id);
        if (pageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.count_text;
        androidx.appcompat.widget.AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.detail_card;
        androidx.cardview.widget.CardView detailCard = ViewBindings.findChildViewById(rootView, id);
        if (detailCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.extra_text_two;
        androidx.appcompat.widget.AppCompatTextView extraTextTwo = ViewBindings.findChildViewById(rootView, id);
        if (extraTextTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.extra_text_four;
        androidx.appcompat.widget.AppCompatTextView extraTextFour = ViewBindings.findChildViewById(rootView, id);
        if (extraTextFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.extra_text_three;
        androidx.appcompat.widget.AppCompatTextView extraTextThree = ViewBindings.findChildViewById(rootView, id);
        if (extraTextThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The groups are looked up last. A Group is a real view in the tree, so its lookup works
        // the same way as the text lookups.
        id = R.id.header_group;
        androidx.constraintlayout.widget.Group headerGroup = ViewBindings.findChildViewById(rootView, id);
        if (headerGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.footer_group;
        androidx.constraintlayout.widget.Group footerGroup = ViewBindings.findChildViewById(rootView, id);
        if (footerGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the root to be a FrameLayout, and any other root type fails here only
        // after all 22 children were found. Arguments follow the constructor's order, including
        // extraTextFour before extraTextThree.
        return new TabPremiumBinding((android.widget.FrameLayout) rootView, toolbar, swipeRefresh, summaryCard, dateText, titleText, subtitleText, footerCard, separatorOne, categoryText, priceText, vendorText, mediaCard, separatorTwo, extraTextOne, pageText, countText, detailCard, extraTextTwo, extraTextFour, extraTextThree, headerGroup, footerGroup);
    }
}
