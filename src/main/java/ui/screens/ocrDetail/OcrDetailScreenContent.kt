/*
 * Shows search results for a query as a header, a lazy list, and overlays for loading, failure and
 * the scroll shadow. The class holds every input and draws the layout when invoked. The top-level
 * composable of the same name accepts a result that may be null and starts a reload when it is. It
 * then passes IdleResult in its place, so the class shows the loading indicator. Retrying after a
 * failure goes through the same SearchReloadAction, built from the location data and query.
 */
package ui.screens.ocrDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.compose.disposeEffect
import app.atom.TypedBase
import app.atom.isIdle
import app.atom.statedValueOrNull
import app.theme.typography
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.LazyListShadowDivider

import com.seldavel.tallerio.LocData

import core.PremiumSource
import core.SearchResult

import ui.ErrorView
import ui.ads.AdsState
import ui.screens.ScreenType

import sk.kimbinogreen.kimbino.R

/**
 * Built fresh on each call of the composable below and invoked at once, so it keeps no state of
 * its own between recompositions.
 */
class OcrDetailScreenContent(
    val query: String,
    val listState: LazyListState,
    val searchResults: TypedBase<ErrorWithMsg, SearchResult>,
    val locData: LocData,
    val scrollBehavior: TopAppBarScrollBehavior,
    val premiumSource: PremiumSource?,
    val adsState: AdsState,
    val textState: MutableState<String>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.search_in_tallerio_header, query),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 16.dp),
                fontWeight = FontWeight.W400,
                style = typography().h1,
            )
            // Children are stacked in order, so the loader, error view and divider are drawn on
            // top of the list.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Items come from SearchResultsBuilder, passed as the list's content builder, so
                // the list works from the same result as the overlays here.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(
                        top = 14.dp,
                        bottom = 72.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = SearchResultsBuilder(searchResults, premiumSource, adsState, locData, query, textState)
                )

                // Visibility depends on whether the indicator is called at all; the flag itself
                // stays true.
                if(searchResults.isIdle()) FullscreenLoadingIndicator(show = true)

                if (searchResults is Failure) {
                    val apiError = (searchResults).statedValueOrNull()?.error
                    // apiError is null when the failure has no stated value. The retry action is
                    // remembered per location data and query, so the error view keeps the same
                    // instance until one of them changes.
                    ErrorView(
                        apiError,
                        ScreenType.SEARCH,
                        onRetry = remember(locData, query) { SearchReloadAction(locData, query) }
                    )
                }

                LazyListShadowDivider(listState, scrollBehavior, range = 45f)
            }
        }
    }

}

/**
 * The body of [OcrDetailActivity]: asks for the search once while nothing is held for its key, then
 * shows [OcrDetailScreenContent] for it (loading placeholders until the result arrives).
 */
@Composable
fun OcrDetailScreenContent(
    paddingValues: PaddingValues,
    query: String,
    listState: LazyListState,
    searchResults: TypedBase<ErrorWithMsg, SearchResult>?,
    locData: LocData,
    scrollBehavior: TopAppBarScrollBehavior,
    premiumSource: PremiumSource?,
    adsState: AdsState,
    textState: MutableState<String>,
) {
    // The key is the nullness of the result, not the result itself, so a new non-null result does
    // not ask again; the reload runs only while the result is null.
    disposeEffect(searchResults == null) {
        if (searchResults == null) SearchReloadAction(locData, query)()
    }
    OcrDetailScreenContent(
        query, listState, searchResults ?: IdleResult, locData, scrollBehavior, premiumSource, adsState, textState
    )(paddingValues)
}
