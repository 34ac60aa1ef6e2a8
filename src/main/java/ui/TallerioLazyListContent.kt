/*
 * Builds the rows of a lazy list from several results, each of which may be content, idle, failure
 * or null. Content produces real rows and idle produces placeholders. Failure adds nothing for
 * stories, shops and new offers. Null stories trigger a forced reload dispatch, and null new
 * offers add an item that requests loading when composed. Each invocation also replaces
 * favouriteState with a shops-reload callback.
 */
package ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.Story
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.core.StoriesE
import app.events.checkNotFull as dispatch
import app.tallerio.favorites.FavoriteTallerioRow
import app.tallerio.favorites.FavouriteShopsItemLambda
import app.tallerio.favorites.ShopItemCardPlaceholder
import app.tallerio.favorites.UserWithNoFavouriteShopsContentRow
import androidx.compose.ui.res.stringResource
import app.tallerio.favorites.FavouriteShopsRowLambda
import app.tallerio.favorites.LoadShopsAndResetLambda
import app.tallerio.favorites.ShowShopsTabAction
import app.tallerio.favorites.StoriesRowItem
import app.tallerio.favorites.StoriesRowPlaceholder
import app.toolbar.ComponentsComposableSingletons
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail
import core.model.Shop
import core.model.toThumbnailKey
import core.shops.ShopsFilter
import app.tallerio.favorites.FavoriteLeafletDuoCard
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.NavigationHeaderRow
import ui.screens.tab_home.tapHome_ContentRow as addTapHomeContentRow

class TallerioLazyListContent(
    val stories: TypedBase<ErrorWithMsg, List<Story>>?,
    val shops: TypedBase<ErrorWithMsg, List<Shop>>?,
    val shopsFilter: ShopsFilter,
    val newOffers: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?,
    val favouriteState: MutableState<(() -> Unit)?>,
    val favouriteTallerio: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>?,
    val favouriteFilter: TallerioFilter,
    val navigationHeader: OpenTallerioAction,
    val searchText: MutableState<String>,
    val newOffersFilter: TallerioFilter,
) : (LazyListScope) -> Unit {
    /**
     * Items are added in a fixed order: stories, favourite shops, favourite tallerio, new offers,
     * then the end spacer.
     */
    override fun invoke(scope: LazyListScope) {
        //stories
        when (stories) {
            is Content -> {
                // An empty story list adds no row at all, not even a placeholder.
                if (stories.value.isNotEmpty()) {
                    scope.item(
                        "TapHome_StoriesRow_content_row",
                        "TapHome_StoriesRow_content_rowContentType",
                        { StoriesRowItem(Modifier, 8.dp, 6.dp, 0.dp, stories) }
                    )
                }
            }
            is IdleResult -> {
                scope.item(
                    "TapHome_StoriesRow_loading_content_row",
                    "TapHome_StoriesRow_loading_ContentType",
                    { StoriesRowPlaceholder(8.dp, 6.dp, 0.dp) }
                )
            }
            // The dispatch runs while the list is being built, so every invocation with null
            // stories sends another forced load.
            null -> dispatch(StoriesE.Load(forceRefresh = true))
            is Failure -> Unit
        }

        val loadShopsAsBefore: Boolean = true
        val favouriteStateSetter: (() -> Unit) -> Unit = { favouriteState.value = it }
        // This runs on every invocation whatever the shops state is, so any callback stored
        // earlier is overwritten.
        favouriteStateSetter.invoke(LoadShopsAndResetLambda(shopsFilter))
        when (shops) {
            is Content -> {
                // If no value comes back even though the result is Content, the shops section adds
                // nothing.
                val shopList = shops.timedValueOrNull()
                if (shopList != null) {
                    if (shopList.isEmpty()) {
                        scope.item("UserFavouriteContentRow", "UserFavouriteContentRowContentType", content = { UserWithNoFavouriteShopsContentRow() })
                    } else {
                        scope.addTapHomeContentRow(R.string.tap_home__favourites_shops_title, ShowShopsTabAction.instance, 16.dp, 10.dp, false,
                            { FavouriteShopsRowLambda(shopList) }
                        )
                    }
                }
            }
            is Failure -> Unit
            is IdleResult -> {
                // The loading row has no title resource, no action and four card placeholders.
                scope.addTapHomeContentRow(0, null, 0.dp, 0.dp, true) { repeat(4) { ShopItemCardPlaceholder() } }
            }
            null -> {
                // This item is added without a key or content type, unlike the other rows.
                scope.item { FavouriteShopsItemLambda(loadShopsAsBefore, shopsFilter) }
            }
        }

        // The favourite row is always added, and it receives the favouriteTallerio result
        // unchanged, whatever its state.
        scope.item(
            "TapHome_FavouriteTallerioRow_container",
            "TapHome_FavouriteTallerioRow_container",
            { FavoriteTallerioRow(favouriteTallerio, favouriteFilter) }
        )

        val newOffersList = newOffers?.timedValueOrNull()
        // new offers are shown two tallerio per row
        val newOffersChunks: List<List<LeafletThumbnail>> =
            newOffers?.timedValueOrNull()?.chunked(2) ?: emptyList()

        // The header appears only when the offers yield at least one chunk, so null or empty
        // offers get no header.
        if (newOffersChunks.isNotEmpty()) {
            scope.item("NavigationHeaderRow_new_offers", "NavigationHeaderRow_new_offers", { NavigationHeaderRow(stringResource(R.string.tallerio_new_tab_title), navigationHeader) })
        }
        when (newOffers) {
            is Content -> {
                if (newOffersList != null) {
                    // Each row is keyed by its first leaflet's unique id, falling back to "-1"
                    // when that id is null. Five tallerio give three rows of 2, 2 and 1.
                    newOffersChunks.forEachIndexed { index, elements ->
                        val uniqueId = newOffersChunks[index].firstOrNull()?.toThumbnailKey()?.uniqueId ?: "-1"
                        // For an odd count, the last row's second slot is null; with five
                        // leaflets, the third row gets the fifth leaflet and null. The search text
                        // is read when the row composes.
                        scope.item(uniqueId, "FavouriteCardItemLeafletDuo", { FavoriteLeafletDuoCard(elements.getOrNull(0), elements.getOrNull(1), searchText.value) })
                    }
                }
            }
            is Failure -> Unit
            is IdleResult -> {
                // While offers load, a single loading indicator with a fixed key is shown at the
                // bottom.
                scope.item(
                    "ItemLoadingIndicator" + "tallerio.bottom",
                    scope.javaClass.javaClass.kotlin.simpleName,
                    ComponentsComposableSingletons.itemLambda
                )
            }
            null -> {
                scope.item {
                    // LeafletLoaderItem sends LoadTallerio for newOffersFilter when it composes,
                    // so loading waits until the list reaches this item.
                    LeafletLoaderItem(newOffersFilter)
                }
            }
        }
        // The end spacer is always the final item, in every state.
        scope.item("Spacer_end", "Spacer_end", TabHomeComposables.spacerLambda)
    }
}
