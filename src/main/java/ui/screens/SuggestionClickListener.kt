package ui.screens

import android.view.View
import android.widget.LinearLayout
import core.SearchHistoryE
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE

/**
 * Clicking a suggestion saves the query to search history, then logs it as a suggested search.
 */
class SuggestionClickListener(
    private val container: LinearLayout,
    private val query: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppGlobals.checkNotFull(SearchHistoryE.Save(query))
        SearchAnalytics.logSearch(container, query,
            FE.SearchSource.Suggested
        )
    }
}

/** Analytics of the search screen. */
object SearchAnalytics {
    /** Records a searched word with where the search came from. */
    fun logSearch(view: View, query: String, source: FE.SearchSource) {
        EventLogger.logAnalyticsEvent(AppGlobals.analytics(view), FE.RecordSearchedWord(query, source))
    }

    /** Records a clicked search tag with where it was clicked. */
    fun logClick(view: View, query: String, source: FE.Source) {
        EventLogger.logAnalyticsEvent(AppGlobals.analytics(view), FE.RecordSearchedWord(query, source))
    }
}
