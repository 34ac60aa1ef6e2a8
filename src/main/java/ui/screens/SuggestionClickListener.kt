package ui.screens

import android.view.View
import android.widget.LinearLayout
import core.SearchHistoryE
import app.events.AppGlobals
import zalbeLor.FE
import search.SearchAnalytics

/**
 * Clicking a suggestion saves the query to search history, then logs it as a suggested search.
 */
class SuggestionClickListener(
    private val container: LinearLayout,
    private val query: String
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        AppGlobals.checkNotFull(SearchHistoryE.Save(query))
        SearchAnalytics.logSearch(container, query,
            FE.SearchSource.Suggested
        )
    }
}
