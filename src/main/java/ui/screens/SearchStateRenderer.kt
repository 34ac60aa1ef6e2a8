package ui.screens

import com.seldavel.common.functional.Quatro

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import core.SearchE
import core.SearchHistory
import core.SearchId
import core.SearchResult
import core.card.CardList

import databinding.SearchScreenBinding

import app.events.checkNotFull as dispatch

import app.ui.helpers.hide
import app.ui.helpers.setVisibilityByIds
import app.ui.helpers.setVisible

import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import resource.Resource

import sk.kimbinogreen.kimbino.R

internal class SearchStateRenderer(private val binding: SearchScreenBinding) :
    (Quatro<SearchId, Resource<*>?, CardList, Map<*, *>>) -> Unit {

    override fun invoke(result: Quatro<SearchId, Resource<*>?, CardList, Map<*, *>>) {
        val (state, data, cardList, tallerio) = result

        val isIdle = data is IdleResult

        with(binding) {
            when {
                isIdle -> searchContent.setVisibilityByIds(R.id.toolbar, R.id.progress)
                // Results show only with a query or with no tallerio; otherwise the empty layout
                // with tallerio stays in front. The content must be a SearchResult, or the cast
                // throws.
                data is Content<*> -> if (state.query.isNotEmpty() || tallerio.isEmpty()) {
                    val dataObject = data.value as SearchResult
                    showSearchResults(
                        binding,
                        dataObject,
                        filterCards(state.query, cardList.cardList),
                        state.query
                    )
                }

                data is Failure -> searchContent.setVisibilityByIds(R.id.toolbar, R.id.error_view)

                // With no stored result, a search is dispatched only for a non-empty query.
                data == null && (state.query.isNotEmpty() || tallerio.isEmpty()) -> if (state.query.isNotEmpty()) dispatch(
                    SearchE.Search(state)
                )
            }

            toolbarPanel.root.setVisible(data is Failure)
            // emptyLayout and secondList use opposite conditions, so exactly one of them is
            // visible.
            emptyLayout.setVisible(state.query.isEmpty() && tallerio.isNotEmpty())
            secondList.setVisible(state.query.isNotEmpty() || tallerio.isEmpty())

            if (state.query.isEmpty() && tallerio.isNotEmpty() && state.query == "") {
                headerTitle.hide()
                secondList.removeAllViews()
            }

            // Any state other than idle, null included, hides the loading view.
            if (!isIdle) {
                loadingView.hide()
            }

            val dataIsFailure = data is Failure
            with(toolbarPanel.root) {
                if (!dataIsFailure)
                    hide()
                // A click re-runs the search for the current key; an empty query does nothing.
                setOnClickListener(SearchQueryClickListener(this, state))
            }
        }
    }
}

/**
 * Shows the country's recent search terms as chips over the results, in a group of their own below
 * the top tags; a chip click searches for its term and hides the chips. With no history the chips
 * stay as the tags leave them.
 */
internal class SearchStateRenderer2(
    private val layout: ConstraintLayout,
    private val binding: SearchScreenBinding
) : (SearchHistory) -> Unit {
    override fun invoke(history: SearchHistory) {
        val chipGroup = binding.chipsLayout.findViewWithTag<ChipGroup>(HISTORY_TAG)
            ?: ChipGroup(layout.context).also { it.tag = HISTORY_TAG; binding.chipsLayout.addView(it) }
        chipGroup.removeAllViews()
        history.terms.forEach { term ->
            chipGroup.addView(Chip(layout.context).apply {
                text = term
                setOnClickListener {
                    binding.overlayLayout.hide()
                    binding.searchView.setQuery(term, true)
                }
            })
        }
        if (history.terms.isNotEmpty()) binding.overlayLayout.setVisible(true)
    }

    private companion object {
        const val HISTORY_TAG = "search_history"
    }
}
