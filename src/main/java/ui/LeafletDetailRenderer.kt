/*
 * Renders the leaflet detail screen from one six-part tuple of loaded state, filling the toolbar,
 * the error and empty views and the leaflet list. A successful response takes one of two paths. An
 * interactive leaflet becomes catalog sections of Compose product rows with one ad slot per
 * section. A page leaflet becomes page rows with ads, a bonus item, spacers, an infinite-scroll
 * marker and goals inserted at fixed page offsets. The two observable flags and the host
 * activity's scrolledPosition keep tracking, push events and the initial scroll from repeating on
 * later calls. A missing response dispatches a load instead.
 */
package ui

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.LeafletDeal
import app.core.OfferistaE
import app.core.toPushEvent
import app.atom.NoOpBindingShow as EmptyBind
import app.atom.Failure as Fail
import app.atom.Failure
import app.atom.FormListItemVB
import app.atom.TypedBase as Response
import app.atom.Content as Success
import app.atom.statedValueOrNull as errorOrNull
import app.atom.timedValueOrNull as valueOrNull
import forms.formItem as viewBinder
import app.atom.createListItem
import com.seldavel.common.functional.Tuple
import core.LeafletDetailE
import core.EventType as LogError
import core.LoggerE
import core.card.CardList
import core.model.CatalogSection
import core.model.IdX
import core.model.LayoutType
import core.model.LeafletDetail
import databinding.TallerioScreenBinding
import app.events.checkNotFull as dispatch
import app.ui.helpers.hideKeyboard
import ui.ads.AdsToolbarActivity
import app.ui.helpers.setVisible
import app.leaflet.detail.ShowAllBinder
import databinding.TitledTextBinding
import app.leaflet.detail.LeafletHeaderInflater as BottomSpacerInflater
import ui.leafletdetail.ProductClickForwarder as DefaultLayoutClick
import ui.leafletdetail.IntIntBooleanUnitFunction as InteractiveLeafletScrollingStrategy
import ui.ItemIdPredicate as InteractiveScrollOffset
import ui.leafletdetail.ProductLayoutForwarder as LayoutAClick
import ui.leafletdetail.ProductOpenForwarder as LayoutBClick
import ui.leafletdetail.ProductPressForwarder as LayoutCClick
import ui.leafletdetail.ProductSelectForwarder as LayoutDClick
import ui.leafletdetail.ProductActivateForwarder as LayoutEClick
import ui.leafletdetail.ProductClickHandler
import ui.leafletdetail.Order as ProductPosition
import ui.leafletdetail.InteractiveSectionComposable
import app.leaflet.detail.BonusPageBinder as BonusBind
import app.leaflet.detail.BonusPageInflater as BonusInflater
import app.leaflet.detail.ShowAllItemInflater as GoalsTitleInflater
import app.leaflet.detail.LeafletPageItemBinder as LeafletPageBind
import app.leaflet.detail.LeafletDetailInflater as LeafletPageInflater
import app.leaflet.detail.InteractiveHighInflater as ProductLargeInflater
import app.leaflet.detail.LeafletHeaderInflater as SectionHeaderInflater
import app.leaflet.detail.selectThumbnails as getLeafletOneShopListItems
import notifications.Destination
import notifications.toDestination as notificationToEvent
import reactive.Supplier as ObservableValue
import tracking.ActivityType as OfferistaAction
import app.leaflet.detail.InteractiveCardHighContainer
import unnamed.interactiveWideLeafletView
import unnamed.interactiveCardTwoContainerView
import unnamed.interactiveWide22LeafletView
import sk.kimbinogreen.kimbino.R
import ui.LeafletDetailAdBindingFactory as AdSpacerInflater
import ui.LeafletInfiniteScrollerMarkerBindingFactory as InfiniteScrollMarkerInflater
import app.actions.PushStatus as PushAction
import ui.ads.AdsState
import ui.ads.AdHolder
import ui.ads.createAdHolderFlow
import ui.LeafletToolbarMenuListener as LeafletMenuClickListener
import ui.setupListView as setNewStateList
import ui.LeafletPageChangeListener as LeafletDetailScrollingStrategy
import ui.summarizeRange as countCurrentPage
import ui.ScrollToThumbItemAction as PageNavigationCallback
import ui.ItemIdPredicate as LeafletScrollOffset
import app.leaflet.detail.LeafletDetailInflater as LeafletBottomSpacerInflater
import ui.isRegularCategory as allowGoals
import core.model.LeafletThumbnail
import core.model.Product
import androidx.compose.runtime.Composable
import app.compose.disposeEffect
import databinding.ComposeOverlayBinding
import databinding.LeafletInteractiveHighComposableBinding
import unnamed.TrackInteractiveProductShown
import ui.screens.ScreenType as Screen
import app.activity.findActivity

/**
 * A function over the tuple whose unchecked casts rely on its positions: the response pair, the ad
 * state list, the one-shop pair, the bonus flag, the card list and the premium source, in that
 * order.
 */
@Suppress("UNCHECKED_CAST", "DuplicatedCode")
class LeafletDetailRenderer(
    val binding: TallerioScreenBinding,
    val bundle: LeafletBundle,
    val leafletTracked: ObservableValue<Boolean>,
    val notificationHandled: ObservableValue<Boolean>,
) :
    (Tuple<*, *, *, *, *, *>) -> Unit {
    override fun invoke(tuple: Tuple<*, *, *, *, *, *>) {
        // The six components are destructured by position, so reordering the tuple's producer
        // silently feeds the wrong values into the casts below.
        val (responses, ads, oneShopResponse, bonusShown, cards, premiumSource) = tuple

        // The ad state list is read by index with getOrNull, so a shorter list leaves the missing
        // states null instead of throwing.
        val adsList = ads as List<AdsState?>
        // Index 0 is required for any ad to show in page leaflets and supplies the per-section ads
        // in interactive ones.
        val adGoalShown = adsList.getOrNull(0)
        // Index 1 supplies the ad inserted after the third page.
        val adSummaryShown = adsList.getOrNull(1)
        // Index 2 supplies the ad inserted after the sixth page.
        val adOnePage = adsList.getOrNull(2)
        // The first response carries the leaflet detail and the second the leaflet's deals; either
        // may be null before loading.
        val leafletResponse = responses as Pair<Response<*, LeafletDetail>?, Response<*, List<LeafletDeal>>?>
        // Kept nullable here, but both leaflet branches assert it with !!, so a null bonus flag
        // throws once a success arrives.
        val bonusVisible = bonusShown as Boolean?
        val cardList = cards as CardList

        // A deal sourced from "leaflet_one_page" adds the bonus item between the pages
        val isLeafletNewResult = leafletResponse.second?.valueOrNull()?.any { leafletDeal ->
            leafletDeal.sources.contains("leaflet_one_page")
        } == true

        // A null first response means nothing has loaded yet and leads to the load dispatch at the
        // end of invoke.
        val loadedLeafletResponse = leafletResponse.first
        // Only the thumbnail list of the one-shop pair is used; its second component is ignored.
        val oneShopResponseItems = (oneShopResponse as Pair<List<LeafletThumbnail>?, *>).first

        val isFail = loadedLeafletResponse is Fail<*>
        // Logs each failed render; the error message becomes the string "null" when the error is
        // not an ErrorWithMsg or has no message.
        if (isFail) {
            LoggerE.Log(
                LogError.ERROR_LEAFLET_DETAIL_DATA_NOT_AVAILABLE,
                Screen.LEAFLET_DETAIL,
                mapOf(
                    "call_place" to "leaflet_data",
                    "error_message" to (loadedLeafletResponse?.errorOrNull() as? app.atom.ErrorWithMsg)?.error?.message.toString()
                )
            )
        }

        // The error view follows the response on every call, so it hides again once a later call
        // carries a success.
        binding.errorView.root.setVisible(isFail)

        val isSuccess = loadedLeafletResponse is Success
        // The empty placeholder shows only for a successful page leaflet with zero pages;
        // interactive leaflets never show it.
        binding.emptyPlaceholder.root.setVisible(
            isSuccess && (loadedLeafletResponse?.valueOrNull() as? LeafletDetail.Leaflet)?.pages?.isEmpty() == true
        )

        if (loadedLeafletResponse is Success) {

            // Picks the first card whose shop id equals the leaflet's shop id; when both ids are
            // null the comparison is true, so a card without a shop id matches a leaflet without a
            // shop.
            val card = cardList.cardList.firstOrNull {
                it.shopId?.value == loadedLeafletResponse.value.identity.shop?.id?.value
            }

            val leafletDetail = loadedLeafletResponse.value
            val identity = leafletDetail.identity
            val shop = identity.shop

            binding.toolbar.run {
                title = shop?.name
                // Clearing first keeps repeated calls from stacking duplicate menu items before
                // the menu is inflated again.
                menu.clear()
                inflateMenu(R.menu.leaflet_detail)
                // The listener gets the matched card, which is null when no card belongs to this
                // shop.
                setOnMenuItemClickListener(LeafletMenuClickListener(card, this, identity))
                // The navigator is hidden for interactive tallerio and for tallerio with iframes.
                menu.findItem(R.id.menu_item_navigator)?.isVisible =
                    when (leafletDetail) {
                        is LeafletDetail.Interactive -> false
                        is LeafletDetail.Leaflet -> !identity.hasIFrames
                    }
            }

            // Both branches read bundle.pagePosition and scroll to it only once, using the
            // activity's scrolledPosition as the record of the last scroll.
            when (val leafletData = loadedLeafletResponse.value) {
                is LeafletDetail.Interactive -> {
                    val oneShopAdapterItems = oneShopResponseItems ?: emptyList()
                    val adsState = adGoalShown ?: AdsState(emptyList())
                    // This branch requires the bonus flag to be present; !! throws on null.
                    val bonusVisible_ = bonusVisible!!
                    val pagePosition = bundle.pagePosition
                    // Named bonusSplit, this list holds only the goals title row, present when the
                    // category exists and passes allowGoals.
                    val bonusSplitAdapterItems = if (
                        leafletData.category != null && leafletData.category.allowGoals()
                    ) {
                        listOf(
                            viewBinder(
                                GoalsTitleInflater,
                                leafletData.category,
                                GoalsTitleBind(leafletData.category)
                            )
                        )
                    } else {
                        emptyList()
                    }

                    // The one-shop goal items also need at least one thumbnail, so the title can
                    // appear without any goal items beneath it.
                    val goalsAdapterItems = if (
                        oneShopAdapterItems.any() && leafletData.category != null && leafletData.category.allowGoals()
                    ) {
                        binding.rootView.getLeafletOneShopListItems(
                            oneShopAdapterItems,
                            leafletData.id,
                            bonusVisible_
                        )
                    } else
                        emptyList()

                    // Each catalog section maps to a list of rows and the lists are flattened,
                    // keeping sections in their source order.
                    val interactiveAdapterItems =
                        leafletData.catalogSections
                            .mapIndexed { index: Int, section: CatalogSection ->

                                val headerContent = composableLambdaInstance(
                                    232523590,
                                    true,
                                    SectionHeaderContent(section).let { c -> @Composable { c() } }
                                )
                                // The header id joins title, the literal marker and file, so two
                                // sections with equal title and file share an id.
                                val headerAdapterItems = listOf(
                                    viewBinder(
                                        SectionHeaderInflater,
                                        IdX(section.title + "InteractiveHeader" + section.file),
                                        HeaderComposeBind(headerContent)
                                    )
                                )

                                // Each product is copied with its 0-based position within its
                                // section and the leaflet's shop, id and origin ids; a missing
                                // origin leaflet id becomes 0.
                                val heroCards = section.products
                                    .mapIndexed { countIndex, product ->
                                        product.copy(
                                            productOrder = ProductPosition(countIndex),
                                            shopId = leafletData.shop
                                                ?.id,
                                            leafletId = leafletData.id,
                                            originLeafletID = leafletData.originalLeafletId
                                                ?: 0,
                                            originShopID = leafletData.shopOriginalID,
                                        )
                                    }

                                // One click handler is shared by every layout of this section;
                                // each layout wraps it in its own forwarder together with the
                                // section.
                                val productClick = ProductClickHandler(binding.rootView, leafletData)

                                // Each layout slices the products into fixed-size chunks and turns
                                // each chunk into rows; rows for missing products are dropped
                                // either here by listOfNotNull or later by filterNotNull.
                                val layoutType = when (section.layoutType) {
                                    LayoutType.DEFAULT_21_11_11_11_11_21 -> {
                                        val click = DefaultLayoutClick(productClick, section)
                                        // Chunks of 6 give four rows: wide, pair, pair, wide. With
                                        // 8 products the second chunk yields a wide card for
                                        // product 6 and a pair of product 7 with no neighbour.
                                        heroCards.chunked(6)
                                            .map { products ->
                                                listOfNotNull(
                                                    products.getOrNull(0).asProductLargeAlignedVertical(click),
                                                    products.getOrNull(1).asProductSecondarySmallAligned(
                                                        products.getOrNull(2),
                                                        click
                                                    ),
                                                    products.getOrNull(3).asProductSecondarySmallAligned(
                                                        products.getOrNull(4),
                                                        click
                                                    ),
                                                    products.getOrNull(5).asProductLargeAlignedVertical(click),
                                                )
                                            }
                                            .flatten()
                                    }

                                    LayoutType.A_11_11_21_11_11 -> {
                                        val click = LayoutAClick(productClick, section)
                                        // Chunks of 5 give a pair, one two-by-two card and another
                                        // pair; 7 products give two full rows plus a pair of
                                        // products 5 and 6.
                                        heroCards.chunked(5)
                                            .map { products ->
                                                listOfNotNull(
                                                    products.getOrNull(0).asProductSecondarySmallAligned(
                                                        products.getOrNull(1),
                                                        click
                                                    ),
                                                    products.getOrNull(2).asProductTertiary(click),
                                                    products.getOrNull(3).asProductSecondarySmallAligned(
                                                        products.getOrNull(4),
                                                        click
                                                    ),
                                                )
                                            }
                                            .flatten()
                                    }

                                    LayoutType.B_6x1__1fr -> {
                                        val click = LayoutBClick(productClick, section)
                                        // Chunks of 2 give one pair row each; 5 products give 3
                                        // rows, the last holding product 4 alone. listOf keeps a
                                        // null row here until filterNotNull.
                                        heroCards.chunked(2)
                                            .map { products ->
                                                listOf(
                                                    products.getOrNull(0).asProductSecondarySmallAligned(
                                                        products.getOrNull(1),
                                                        click
                                                    )
                                                )
                                            }
                                            .flatten()
                                    }

                                    LayoutType.C_11_11_22_11_11 -> {
                                        val click = LayoutCClick(productClick, section)
                                        // Same 5-item arrangement as layout A (pair, two-by-two,
                                        // pair) but routed through its own click forwarder.
                                        heroCards.chunked(5)
                                            .map { products ->
                                                listOfNotNull(
                                                    products.getOrNull(0).asProductSecondarySmallAligned(
                                                        products.getOrNull(1),
                                                        click
                                                    ),
                                                    products.getOrNull(2).asProductTertiary(click),
                                                    products.getOrNull(3).asProductSecondarySmallAligned(
                                                        products.getOrNull(4),
                                                        click
                                                    ),
                                                )
                                            }
                                            .flatten()
                                    }

                                    LayoutType.D_11_11_21_21,
                                    -> {
                                        val click = LayoutDClick(productClick, section)
                                        // Chunks of 4 give a pair of products 0 and 1, then
                                        // products 2 and 3 each as a wide card.
                                        heroCards.chunked(4)
                                            .map { products ->
                                                listOfNotNull(
                                                    products.getOrNull(0).asProductSecondarySmallAligned(
                                                        products.getOrNull(1),
                                                        click
                                                    ),
                                                    products.getOrNull(2).asProductLargeAlignedVertical(click),
                                                    products.getOrNull(3).asProductLargeAlignedVertical(click),
                                                )
                                            }
                                            .flatten()
                                    }

                                    LayoutType.E_11_12_11_21 -> {
                                        val click = LayoutEClick(productClick, section)
                                        // Chunks of 4: the first three products share one tall
                                        // Compose row and the fourth becomes a wide card.
                                        heroCards.chunked(4)
                                            .map { products ->
                                                val first = products.getOrNull(0)
                                                val second = products.getOrNull(1)
                                                val third = products.getOrNull(2)
                                                // chunked never yields an empty chunk, so first is
                                                // present and the tall row is always built.
                                                val largeItem = if (first != null) {
                                                    // The tall row is tracked as shown for its first
                                                    // product, which LargeProductContent receives twice.
                                                    val content = composableLambdaInstance(
                                                        -1139950942,
                                                        true,
                                                        LargeProductContent(first, first, second, third, click).let { c -> @Composable { c() } }
                                                    )
                                                    viewBinder(ProductLargeInflater, first, ProductComposeBind(content))
                                                } else {
                                                    null
                                                }
                                                listOfNotNull(
                                                    largeItem,
                                                    products.getOrNull(3).asProductLargeAlignedVertical(click),
                                                )
                                            }
                                            .flatten()
                                    }
                                }

                                // Only the first section gets a real ad, the others an empty ad slot
                                val adHolder =
                                    if (index == 0) {
                                        // For index 0 the ad index is 1 % max(size - 1, 1): with 3
                                        // ads it picks ads[1], with 1 or 2 ads it picks ads[0],
                                        // and with no ads getOrNull gives null, which becomes an
                                        // empty slot.
                                        emptyList<FormListItemVB<*>>() + listOf(
                                            adsState.ads.getOrNull(
                                                (index + 1) % (adsState.ads.size - 1).coerceAtLeast(1)
                                            ).asAdHolderFlow(null)
                                        )
                                    } else
                                        emptyList<FormListItemVB<*>>() + listOf(null.asAdHolderFlow(null))

                                // Each section contributes its ad slot, then its header, then
                                // its products, in that order. Nulls left by short chunks are
                                // dropped by the filterNotNull below.
                                adHolder + headerAdapterItems + layoutType
                            }.flatten().filterNotNull()

                    // The interactive list is goal items, then the goals title, then the sections.
                    binding.setNewStateList(
                        ArrayList<FormListItemVB<*>>(goalsAdapterItems + bonusSplitAdapterItems + interactiveAdapterItems),
                        10,
                        InteractiveLeafletScrollingStrategy
                    )

                    // This item is built only to read its view type, which the scroll offset
                    // takes.
                    val bottomSpacer = createListItem(BottomSpacerInflater)
                    val scrolledPosition =
                        (binding.root.findActivity() as? LeafletDetailActivity)?.scrolledPosition
                    // With no pagePosition in the bundle the list keeps its current scroll.
                    if (pagePosition != null) {
                        val pagePos = pagePosition.toInt()
                        // Scrolls only when the target differs from the last recorded one, so
                        // later calls do not jump back. Outside LeafletDetailActivity
                        // scrolledPosition is null, the comparison is always true and every call
                        // scrolls.
                        if (scrolledPosition?.value != pagePos) {
                            binding.leafletList.scrollToTopIndexed(pagePos, InteractiveScrollOffset(bottomSpacer.viewType))
                            scrolledPosition?.value = pagePos
                        }
                    }
                    binding.focusAnchor.requestFocus()
                }

                is LeafletDetail.Leaflet -> {
                    val oneShopAdapterItems = oneShopResponseItems ?: emptyList()
                    // As in the interactive branch, a null bonus flag throws here.
                    val bonusVisible_ = bonusVisible!!

                    val pagePosition = bundle.pagePosition

                    // Both counters are new on each call and are shared with the scrolling
                    // strategy, so its tracking restarts whenever the list is rebuilt.
                    val lastBottomSpacerUpdateIndex = kotlin.jvm.internal.Ref.IntRef()
                    val lastAdDetected = kotlin.jvm.internal.Ref.IntRef()

                    // Stores the partner data and the view start time in the renderer's state on
                    // each page-leaflet render.
                    partnerData = leafletData.partnerData
                    viewStartMillis = System.currentTimeMillis()

                    val leafletListLayoutManager = binding.leafletList.layoutManager as LinearLayoutManager

                    // Each page is bound with the root's measured width at the time of this call.
                    val pageAdapterItems = leafletData.pages.map { page ->
                        viewBinder(LeafletPageInflater, page, LeafletPageBind(page, binding.root.measuredWidth))
                    }.toMutableList<FormListItemVB<*>>()
                    // Insert positions are checked against the page count before any insert
                    val pageCount = pageAdapterItems.size

                    // Ads need no premium source, an AdsToolbarActivity host with ad states, and
                    // the state at index 0.
                    val showAds = premiumSource == null &&
                            isAdsEnabled(binding.root.findActivity()) &&
                            adGoalShown != null

                    // Inserts run from the highest index down so each index still counts pages
                    // only. With 8 pages the final order is p0, goal ad, p1, p2, summary ad, p3,
                    // bonus, p4, p5, one-page ad, p6, p7.
                    if (showAds && pageCount > 6 && adOnePage != null) {
                        // Only the last holder of each ad state is placed; a state with no holders
                        // inserts nothing.
                        adOnePage.ads?.lastOrNull()?.let { holder ->
                            pageAdapterItems.add(6, holder.asAdHolderFlow(-6))
                        }
                    }

                    // The bonus needs both a "leaflet_one_page" deal and more than 4 pages; it is
                    // inserted even when ads are off.
                    if (isLeafletNewResult && pageCount > 4) {
                        pageAdapterItems.add(
                            4,
                            viewBinder(BonusInflater, IdX("bonus_one_page"), BonusBind)
                        )
                    }

                    if (showAds && pageCount > 3 && adSummaryShown != null) {
                        adSummaryShown.ads?.lastOrNull()?.let { holder ->
                            pageAdapterItems.add(3, holder.asAdHolderFlow(-3))
                        }
                    }

                    // showAds already requires adGoalShown to be non-null, so the !! below holds.
                    // This insert has no page count guard.
                    if (showAds) {
                        adGoalShown!!.ads.lastOrNull()?.let { holder ->
                            pageAdapterItems.add(1, holder.asAdHolderFlow(-1))
                        }
                    }

                    // Without ads every item is followed by a premium spacer
                    val pageListItems = if (showAds) {
                        pageAdapterItems.toList()
                    } else {
                        // Item i becomes item i followed by spacer "adholder__i". Three items
                        // become p0, spacer0, p1, spacer1, p2, spacer2, and a bonus item gets its
                        // own spacer too.
                        pageAdapterItems.toList()
                            .mapIndexed { index, item ->
                                listOf(item) + viewBinder(
                                    AdSpacerInflater,
                                    IdX("adholder__$index", "premium spacer"),
                                    EmptyBind
                                )
                            }
                            .flatten()
                    }

                    val goalsTitleItems =
                        if (leafletData.category != null && leafletData.category.allowGoals()) {
                            listOf(
                                viewBinder(
                                    GoalsTitleInflater,
                                    leafletData.category,
                                    GoalsTitleBind(leafletData.category)
                                )
                            )
                        } else emptyList()

                    val category = leafletData.category
                    // Unlike the interactive branch, goal items do not require a non-empty
                    // thumbnail list; getLeafletOneShopListItems decides what an empty list
                    // yields.
                    val goalsAdapterItems =
                        if (category != null && category.allowGoals()) {
                            binding.rootView.getLeafletOneShopListItems(
                                oneShopAdapterItems, leafletData.id, bonusVisible_
                            )
                        } else emptyList()

                    // The marker has a fixed id, so exactly one marker separates the pages from
                    // the goals.
                    val infiniteScrollMarker = viewBinder(
                        InfiniteScrollMarkerInflater,
                        IdX("adholder__attachLeafletInfiniteScrollMarker", "premium spacer"),
                        EmptyBind
                    )

                    // The order is pages with ads, bonus and spacers, then the infinite-scroll
                    // marker, goals title and one-shop goals, so the page counter and the marker
                    // count what lies before the visible position. The bonus index below is measured in this
                    // combined list.
                    val adapterItems =
                        ArrayList<FormListItemVB<*>>(pageListItems + listOf(infiniteScrollMarker) + goalsTitleItems + goalsAdapterItems)

                    (binding.root.findActivity() as? LeafletDetailActivity)?.bonusListPosition?.let { bonusListPosition ->
                        val bonusIndex = adapterItems.indexOfFirst { it.value?.uniqueId == "bonus_one_page" }
                        // indexOfFirst returns -1 when no bonus was inserted, which is stored as
                        // null.
                        bonusListPosition.value = bonusIndex.takeIf { it >= 0 }
                    }

                    // The strategy gets the same adapterItems instance as the list, so the
                    // positions it reads match the adapter's.
                    binding.setNewStateList(
                        adapterItems,
                        leafletData.pages.size,
                        LeafletDetailScrollingStrategy(
                            leafletListLayoutManager,
                            adapterItems,
                            leafletData,
                            binding,
                            lastAdDetected,
                            lastBottomSpacerUpdateIndex,
                        )
                    )

                    // This runs after the new list is set. It reads the last visible adapter
                    // position, which counts ads and spacers as well as pages.
                    val currentPage = countCurrentPage(
                        adapterItems,
                        leafletListLayoutManager.findLastVisibleItemPosition(),
                    )
                    // The page total comes from the leaflet's pages, not from the adapter items,
                    // so ads and spacers do not inflate it.
                    pageState.value = PagingInfo(currentPage.counter, leafletData.pages.size, currentPage.containInfiniteScrollerMarker)

                    // The keyboard is hidden whenever the bonus is not visible.
                    if (!bonusVisible_) {
                        binding.root.findActivity().hideKeyboard()
                    }

                    // This hard cast throws if the host activity is not a LeafletDetailActivity,
                    // unlike the safe casts elsewhere in this file.
                    val currentPageIndex: Int =
                        (binding.root.findActivity() as LeafletDetailActivity).currentPageIndex.value
                    binding.pagesNavigation.setData(
                        leafletData,
                        currentPageIndex,
                        PageNavigationCallback(binding.leafletList)
                    )

                    // Built only for its view type, as in the interactive branch, here from the
                    // page leaflet's own spacer inflater.
                    val bottomSpacer = createListItem(LeafletBottomSpacerInflater)
                    val scrolledPosition =
                        (binding.root.findActivity() as? LeafletDetailActivity)?.scrolledPosition
                    if (pagePosition != null) {
                        val pagePos = pagePosition.toInt()
                        // Same once-only scroll as the interactive branch: a repeat call with the
                        // same pagePosition leaves the user's scroll alone.
                        if (scrolledPosition?.value != pagePos) {
                            binding.leafletList.scrollToTopIndexed(pagePos, LeafletScrollOffset(bottomSpacer.viewType))
                            scrolledPosition?.value = pagePos
                        }
                    }
                    binding.focusAnchor.requestFocus()

                    // The flag is set only after a track with partner data, so a leaflet without
                    // partner data is checked again on every call.
                    if (!leafletTracked.value) {
                        val partnerData = leafletData.partnerData
                        if (partnerData != null) {
                            // Each tracked view gets a fresh random UUID.
                            val trackedData = partnerData.copy(
                                trackUuid = java.util.UUID.randomUUID().toString()
                            )
                            val action = OfferistaAction.Partner(partnerData.id)
                            // The label is the leaflet id value followed by " leaflet_detail", for
                            // example "42 leaflet_detail".
                            val label = "${leafletData.id.value} leaflet_detail"
                            dispatch(OfferistaE.Track("leaflet_detail", trackedData, action, label))
                            leafletTracked.value = true
                        }
                    }
                }
            }

            // The push event is sent once per renderer, and only when the bundle's notification
            // maps to a leaflet destination; otherwise the flag stays false.
            if (!notificationHandled.value) {
                (bundle.notificationDes?.notificationToEvent() as? Destination.Leaflet)?.let { source ->

                    val event = source.toPushEvent(
                        200,
                        PushAction.VIEWED,
                        source.customUrl ?: source.pushSendUrl,
                    )

                    // A successful load reports code 200 with the custom URL, or the push send URL
                    // when there is none.
                    dispatch(event)

                    notificationHandled.value = true
                }
            }
        } else if (loadedLeafletResponse is Fail<*>) {
            // A failed load reports the error's code instead of 200 and the leaflet id as text
            // instead of a URL.
            if (!notificationHandled.value) {
                (bundle.notificationDes?.notificationToEvent() as? Destination.Leaflet)?.let { source ->

                    val event = source.toPushEvent(
                        (loadedLeafletResponse.value as app.atom.ErrorWithMsg).error.errorCode,
                        PushAction.VIEWED,
                        bundle.leafletID.value.toString(),
                    )

                    // This branch casts the failure value to ErrorWithMsg without a check, unlike
                    // the safe cast in the log call above.
                    dispatch(event)

                    // Setting the flag stops the success path of a later call from reporting the
                    // same notification again.
                    notificationHandled.value = true
                }
            }
        } else if (loadedLeafletResponse == null) {
            // Neither success nor failure: requests the load of the bundle's leaflet, and no view
            // is touched on this call.
            bundle.run {
                dispatch(
                    LeafletDetailE.Load(
                        leafletID,
                    )
                )
            }
        }
    }
}

/** A product as the wide card, or null when there is no product. */
private fun Product?.asProductLargeAlignedVertical(click: (Product) -> Unit) = interactiveWideLeafletView(this, click)

/** A product and its neighbour side by side, or null when there is no first product. */
private fun Product?.asProductSecondarySmallAligned(second: Product?, click: (Product) -> Unit) =
    interactiveCardTwoContainerView(this, second, click)

/** A product as the two-by-two wide card, or null when there is no product. */
private fun Product?.asProductTertiary(click: (Product) -> Unit) = interactiveWide22LeafletView(this, click)

/** The ad slot item for this holder (an empty slot for null) at the given list index. */
private fun AdHolder?.asAdHolderFlow(index: Int?) = createAdHolderFlow(this, index)

/** Ads show only in an activity that carries ad units. */
private fun isAdsEnabled(activity: android.app.Activity): Boolean =
    activity is AdsToolbarActivity && activity.adsStates.isNotEmpty()

/** The goals title row: the category's name and the show-all button. */
private class GoalsTitleBind(private val category: core.model.Category) : (TitledTextBinding) -> Unit {
    override fun invoke(binding: TitledTextBinding) {
        binding.titleText.text = category.name
        // The show-all button is wired by constructing the binder over the same row binding.
        ShowAllBinder(binding)
    }
}

/** Sets a section header's Compose content on its row. */
private class HeaderComposeBind(private val content: Any) : (ComposeOverlayBinding) -> Unit {
    override fun invoke(binding: ComposeOverlayBinding) {
        // The content arrives untyped and is cast back to a composable lambda; it must be the
        // instance built in the interactive branch.
        binding.overlayContent.setContent(content as @Composable () -> Unit)
    }
}

/** Sets a large product row's Compose content on its row. */
private class ProductComposeBind(private val content: Any) : (LeafletInteractiveHighComposableBinding) -> Unit {
    override fun invoke(binding: LeafletInteractiveHighComposableBinding) {
        // Same untyped cast as the header, for the tall product row's Compose view.
        binding.composeView.setContent(content as @Composable () -> Unit)
    }
}

/** The header of one catalog section. */
private class SectionHeaderContent(private val section: CatalogSection) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Builds the section composable and calls it right away within this composition.
        InteractiveSectionComposable(section)()
    }
}

/**
 * Three products in one tall row; showing it reports [shown] as seen.
 */
private class LargeProductContent(
    private val shown: Product,
    private val first: Product?,
    private val second: Product?,
    private val third: Product?,
    private val click: LayoutEClick,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passes the shown product to the tracking effect twice, then draws the three products
        // with the section's layout E click forwarder.
        disposeEffect(Unit, TrackInteractiveProductShown(shown, shown))
        InteractiveCardHighContainer(first, second, third, click)
    }
}
