/*
 * Shows the search results for a query passed in the launching intent, within the country of the
 * selected location. The query and the country form a SearchId. That SearchId keys both the lookup
 * of the result in AppState and the search event sent on refresh. The result's state drives the
 * loading flag of AppScaffoldComposable. The inner Scaffold shares one scroll behavior between its
 * content and its top bar, and OcrDetailScreenContent renders all the gathered data.
 */
package ui.screens.ocrDetail

import androidx.annotation.Keep
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import app.getGson
import tracking.DefaultCategory
import core.AppState
import core.PremiumSource
import core.SearchE
import core.SearchId
import core.SearchResult
import core.isPremiumCom as isPremium
import core.selectLocationData
import app.activity.toAppCompatActivity
import scaffold.AppScaffoldComposable
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.ShopDetailResource
import app.atom.isPending
import app.atom.selectCom as selectByKey
import app.toolbar.TopAppBarWithActions
import app.compose.BaseActivity
import timber.log.Timber
import ui.ads.AdsState
import xh.NavigationComposables
import app.events.checkNotFull

@Keep
class OcrDetailActivity : BaseActivity() {
    @Composable
    override fun Content() {
        val localContext = LocalContext.current
        val lazyListState = rememberLazyListState()
        val scaffoldState: ScaffoldState = rememberScaffoldState()
        // The extra is read under the key String::class.java.name and parsed by Gson as a JSON
        // string, so an extra of "\"milk\"" yields milk. A missing extra or any exception, which
        // is logged, ends as the empty string.
        val fromIntent = try {
            getGson().fromJson(intent.getStringExtra(String::class.java.name), String::class.java)
        } catch (ex: Exception) {
            Timber.e(ex)
            null
        } ?: ""

        val premiumSource: PremiumSource? = isPremium()

        val locationData = selectLocationData()

        val searchId = SearchId(locationData.countryID, fromIntent)

        // Remembered per searchId, so the same selector instance is reused across recompositions
        // and replaced only when the country or the query changes.
        val resultSelector: (AppState) -> ShopDetailResource<ErrorWithMsg, SearchResult>? =
            remember(searchId) {
                { appState -> appState.search[searchId] }
            }

        val result: ShopDetailResource<ErrorWithMsg, SearchResult>? = selectByKey(
            key = searchId,
            query = resultSelector
        )


        // Saveable, so the chosen category survives recreation of the activity; it starts from
        // DefaultCategory.get().
        val selectedItemCategoryState: MutableState<String> =
            rememberSaveable { mutableStateOf(DefaultCategory.get()) }
        val adsState: AdsState = AdsState(emptyList())

        // A null result gives null != false, which is true, so it counts as loading. A pending
        // result also counts as loading, a Failure never does, and a settled non-failure result
        // gives false.
        val isLoading = result?.isPending() != false && result !is Failure

        // Builds a fresh SearchId on each call from the remembered location and query, so a
        // refresh always requests the search currently shown.
        val onLoad = remember(locationData, fromIntent) {
            { checkNotFull(SearchE.Search(SearchId(locationData.countryID, fromIntent))) }
        }
        AppScaffoldComposable(
            isLoading = isLoading,
            onRefresh = onLoad
        ) {

            // The same behavior object feeds the nestedScroll modifier and the top bar, which is
            // how scrolling the content moves the bar.
            val scrollBehavior: TopAppBarScrollBehavior =
                TopAppBarDefaults.enterAlwaysScrollBehavior()

            val contentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
                OcrDetailScreenContent(
                    paddingValues, fromIntent, lazyListState,
                    result, locationData, scrollBehavior,
                    premiumSource, adsState,
                    selectedItemCategoryState,
                )
            }

            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                scaffoldState = scaffoldState,
                topBar = {
                    TopAppBarWithActions(
                        title = NavigationComposables.title,
                        scrollBehavior = scrollBehavior,
                        onNavigationClick = { localContext.toAppCompatActivity().finish() }
                    )
                },
                content = contentLambda
            )
        }
    }
}
