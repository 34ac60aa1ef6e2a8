/*
 * Handles a click on a category search result in four steps. It saves the query to search history,
 * logs the searched word as coming from search results, and opens the category detail on the
 * search tab. Then it finishes the activity that hosts the row.
 */
package ui.screens

import app.activity.ActivityProvider
import android.view.View
import android.widget.LinearLayout
import core.SearchHistoryE
import core.model.CategoryThumbnail
import databinding.LinearIconRowBinding
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import tabs.TabType
import ui.openCategoryDetailFromView

class SearchCategoryClickListener(val root: LinearLayout, val query: String?, val binding: LinearIconRowBinding, val thumbnail: CategoryThumbnail) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppGlobals.checkNotFull(SearchHistoryE.Save(query))
        EventLogger.logAnalyticsEvent(AppGlobals.analytics(root.context), FE.RecordSearchedWord(query, FE.Source.SearchResult))
        binding.root.openCategoryDetailFromView(thumbnail, TabType.Search)
        ActivityProvider.getActivity(binding.root).finish()
    }
}
