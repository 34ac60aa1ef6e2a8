package ui.screens

import android.view.View
import com.google.android.material.card.MaterialCardView
import zalbeLor.FE
import androidx.appcompat.widget.SearchView
import sk.kimbinogreen.kimbino.R

class TopProductClickListener(val card: MaterialCardView, val query: String) : View.OnClickListener {
	/**
	 * Logs the click with its query and searches it in the screen's search view.
	 */
	override fun onClick(view: View) {
		SearchAnalytics.logClick(card, query, FE.Source.SearchResult)
		card.rootView.findViewById<SearchView>(R.id.search_view)?.setQuery(query, true)
	}
}
