package ui.screens

import app.map.compose.ScreenActionLambda
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.getGson
import billing.ProductItemAction
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import core.countryIdFlow
import databinding.SearchScreenBinding
import app.events.AppGlobals
import helpers.activity
import lifecycle.AttachInfo
import lifecycle.SearchTextObservable
import streams.asObservable
import streams.filterNotNull
import app.flow.zipPair
import java.util.concurrent.TimeUnit

/**
 * Wires the search screen's streams to their renderers through the AttachInfo subscriptions. Typed
 * text is debounced by 500 ms and starts with an empty string, so the query stream emits once
 * before any typing.
 */
class SearchScreenSetup(private val binding: SearchScreenBinding) :
    Function2<ConstraintLayout, AttachInfo, Unit> {
    override fun invoke(layout: ConstraintLayout, bind: AttachInfo) {
        fun bindSearchView() {
            // SearchParams arrive as a Gson-encoded string extra keyed by the class name. Without
            // that extra they stay null.
            val searchParams: SearchParams? =
                if (layout.activity.intent.hasExtra(SearchParams::class.java.name)) {
                    getGson().decode(
                        SearchParams::class.java,
                        layout.activity.intent.getStringExtra(SearchParams::class.java.name)
                    )
                } else null

            binding.toolbar.apply {
                title = null
                logo = null
            }
            val searchView = binding.searchView
            // expand the search view
            searchView.isIconified = false
            searchView.setOnCloseListener {
                // Passing true submits the empty query, so query listeners see the cleared search;
                // returning true marks the close as handled.
                searchView.setQuery("", true)
                searchView.setIconified(false)
                searchView.clearFocus()
                true
            }

            val countryIds = countryIdFlow
            bind.subscribe(countryIds, SearchParamsHandler(searchParams, binding))

            binding.overlayLayout.visibility = View.GONE

            bind.subscribe(
                countryIds.map(searchResultsMapper),
                SearchStateRenderer2(layout, binding)
            )

            binding.firstList.apply {
                layoutManager = FlexboxLayoutManager(context).apply {
                    // NOWRAP keeps the first list's items on a single line instead of wrapping
                    // into new rows.
                    flexWrap = FlexWrap.NOWRAP
                }
            }
            // search text typed by the user, debounced
            bind.subscribe(
                countryIds.zipPair(
                    SearchTextObservable(searchView).asObservable()
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .startWith("")
                ).switchMap(queryMapper),
                SearchStateRenderer(binding)
            )

            // Null entries in queryFlow are filtered out, so clearing it after handling triggers
            // no new render. switchMap drops an older query's pending result once a newer pair
            // arrives.
            bind.subscribe(
                countryIds.zipPair(queryFlow.filterNotNull())
                    .switchMap(suggestionMapper),
                SearchStateObserver2(layout, binding)
            )

            bind.subscribe(
                AppGlobals.selectState(ProductItemAction.selector()).map(selectedStateMapper),
                ScreenActionLambda(binding, 4)
            )
        }

        bindSearchView()
    }
}
