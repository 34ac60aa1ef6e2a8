/*
 * Sets up the search screen once its layout is attached: reads optional SearchParams sent as JSON
 * in the launching intent, keeps the search view expanded, and pairs each stream with a renderer
 * through bind.subscribe. Every stream but the tallerio one derives from countryIdFlow, so it
 * emits again when the country changes. Typed text toggles the tag overlay at once but reaches
 * SearchLoadFunction only after 500 ms without typing, starting with an empty query, while pending
 * queries from queryFlow load separately and reach SearchStateObserver2.
 */
package ui.screens

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.getGson
import core.AppState
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import core.countryIdFlow
import databinding.SearchScreenBinding
import app.events.AppGlobals
import views.asActivity
import attach.AttachInfo
import lifecycle.SearchTextObservable
import streams.asObservable
import app.flow.filterNotNull
import app.flow.combineWith as zipPair
import java.util.concurrent.TimeUnit
import app.atom.Content
import app.atom.TypedBase
import app.atom.createListItem
import com.google.gson.Gson
import com.seldavel.common.functional.Quatro
import core.SearchHistory
import core.SearchId
import core.SearchResult
import core.card.CardList
import core.model.CountryID
import core.model.LeafletThumbnail
import lens.Getter
import resource.Resource
import rx.Observable
import state.LoadState

class SearchScreenSetup(private val binding: SearchScreenBinding) :
    Function2<ConstraintLayout, AttachInfo, Unit> {
    override fun invoke(layout: ConstraintLayout, bind: AttachInfo) {
        fun bindSearchView() {
            // SearchParams is read only when the intent has an extra keyed by its class name;
            // otherwise null goes to SearchParamsHandler.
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
                // Setting iconified to false again keeps the view expanded after closing, and
                // clearFocus leaves it unfocused.
                searchView.setIconified(false)
                searchView.clearFocus()
                true
            }

            val countryIds = countryIdFlow
            bind.subscribe(countryIds, SearchParamsHandler(searchParams, binding))

            binding.overlayLayout.visibility = View.GONE

            // History is read from the store's current value once per country emission, so later
            // history saves do not re-emit it here.
            bind.subscribe(
                countryIds.map(searchResultsMapper),
                SearchStateRenderer2(layout, binding)
            )

            // The country's top search tags, asked for while none are held.
            bind.subscribe(
                countryIds.switchMap { country -> selectSearchState { it.general[country] } },
                GeneralStateRenderer(layout, binding)
            )

            binding.firstList.apply {
                layoutManager = FlexboxLayoutManager(context).apply {
                    // NOWRAP keeps every item of firstList on a single flex line.
                    flexWrap = FlexWrap.NOWRAP
                }
            }
            // search text typed by the user, debounced
            bind.subscribe(
                countryIds.zipPair(
                    SearchTextObservable(searchView).asObservable()
                        .doOnNext { hideTagsWhileTyping(binding, it) }
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .startWith("")
                ).switchMap(SearchLoadFunction),
                SearchStateRenderer(binding)
            )

            // Null values of queryFlow are dropped, and SearchStateObserver2 resets it to null
            // after handling a result, so only pending queries load here.
            bind.subscribe(
                countryIds.zipPair(queryFlow.filterNotNull())
                    .switchMap { (country, query) -> SearchLoadFunctionSimple(country to (query ?: "")) },
                SearchStateObserver2(layout, binding)
            )

            // Leaflets of all tallerio lists are merged regardless of the country.
            bind.subscribe(
                selectSearchState { it.tallerio }.map(selectedStateMapper),
                SearchTallerioRenderer(binding)
            )
        }

        bindSearchView()
    }
}

private val View.activity get() = asActivity()

/**
 * Parameters are swapped to match Gson.fromJson(json, type); a null json gives null.
 */
private fun <T> Gson.decode(type: Class<T>, json: String?): T? = fromJson(json, type)

/** The tags and history show only while the search text is empty and there are some. */
private fun hideTagsWhileTyping(binding: SearchScreenBinding, text: String) {
    // Sums the children of every chip group in chipsLayout, each direct child being cast to
    // ViewGroup; groups holding 0 and 3 chips give 3, so empty text then shows the overlay.
    val chips = (0 until binding.chipsLayout.childCount).sumOf { (binding.chipsLayout.getChildAt(it) as ViewGroup).childCount }
    binding.overlayLayout.visibility = if (text.isEmpty() && chips > 0) View.VISIBLE else View.GONE
}

/** A stream of one slice of the app state. */
internal fun <B> selectSearchState(read: (AppState) -> B): Observable<B> =
    AppGlobals.selectState(object : Getter<AppState, B> {
        override val getter: (AppState) -> B = read
    })

/** The country's search history, as stored when the screen opens. */
private val searchResultsMapper: (CountryID) -> SearchHistory = { country ->
    AppGlobals.stateStore.value.searchHistory[country] ?: SearchHistory()
}

/** Every loaded leaflet of the tallerio lists, each once. */
private val selectedStateMapper: (Map<*, TypedBase<*, List<LeafletThumbnail>>>) -> List<LeafletThumbnail> = { tallerio ->
    tallerio.values.filterIsInstance<Content<List<LeafletThumbnail>>>().flatMap { it.value }.distinct()
}

/** Shows the loaded leaflets in the list of the empty search. */
private class SearchTallerioRenderer(private val binding: SearchScreenBinding) : (List<LeafletThumbnail>) -> Unit {
    /**
     * Items are replaced wholesale and every row is redrawn; each leaflet is bound with an empty
     * query and the search location.
     */
    override fun invoke(leaflets: List<LeafletThumbnail>) {
        with(binding.firstList.placeholderAdapter) {
            items.clear()
            items.addAll(leaflets.map { createListItem(SearchItemLeafletInflater, LeafletItemBinder(it, binding.root, "", LeafletAt.search)) })
            notifyDataSetChanged()
        }
    }
}
