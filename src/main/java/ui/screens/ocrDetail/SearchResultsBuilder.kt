/*
 * Fills a lazy list from the state of a search result. Content becomes leaflet rows, a failure
 * becomes an error view with retry, and a null result triggers the search request. Whenever the
 * result is null or pending, a header row and placeholder items follow whatever the state
 * produced.
 */
package ui.screens.ocrDetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.seldavel.tallerio.LocData
import core.PremiumSource
import core.SearchE
import core.SearchId
import core.SearchResult
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.ShopDetailResource
import app.atom.isPending
import app.atom.statedValueOrNull
import shopdetail.addLeafletDuplets
import ui.ErrorView
import ui.ads.AdsState
import ui.placeholderItems
import ui.screens.ScreenType
import xh.NavigationComposables
import app.events.checkNotFull

class SearchResultsBuilder(
    private val searchResult: ShopDetailResource<ErrorWithMsg, SearchResult>?,
    private val premiumSource: PremiumSource?,
    private val adsState: AdsState,
    private val locationData: LocData,
    private val query: String,
    private val selectedItemCategoryState: MutableState<String>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(listScope: LazyListScope) {
        when (searchResult) {
            is IdleResult -> {
                // The placeholders below stand for the result while it loads.
            }

            is Content -> {
                val content: SearchResult? = searchResult.value
                val smartedTallerio = content!!.activeTallerio
                // The loaded result's activeTallerio is passed to addLeafletDuplets, along with
                // the premium and ads state, under the fixed key "_city_tallerio".
                addLeafletDuplets(
                    scope = listScope,
                    infinity = smartedTallerio,
                    key = "_city_tallerio",
                    premiumSource = premiumSource,
                    ads = adsState
                )
            }

            is Failure -> {
                listScope.item {
                    // If the failure carries no stated value, null is passed on to ErrorView.
                    val errorWithMsg = searchResult.statedValueOrNull()?.error
                    // Remembered per location and query, so this item keeps one retry instance
                    // across recompositions.
                    val onRetry = remember(locationData, query) { SearchReloadAction(locationData, query) }
                    ErrorView(errorWithMsg, ScreenType.SEARCH, onRetry)
                }
            }

            null -> {
                // The request is issued from inside the builder and repeats on every invocation
                // while the result stays null.
                checkNotFull(SearchE.Search(SearchId(locationData.countryID, query)))
            }

            else -> {}
        }

        // Null and pending results both add placeholders, because null != false is true. A settled
        // result adds none, so only the real rows remain.
        if (searchResult?.isPending() != false) {
            listScope.item(key = "NavigationHeaderRow_placeholder", content = NavigationComposables.navigationHeaderRow)
            listScope.placeholderItems(this.selectedItemCategoryState.value)
        }
    }

}
