package ui.screens

import android.view.View
import com.google.android.material.card.MaterialCardView
import zalbeLor.FE
import tracking.SearchAnalytics

class TopProductClickListener(val card: MaterialCardView, val query: String) : View.OnClickListener {
	/**
	 * Only logs the click with its query; it does not navigate.
	 */
	override fun onClick(p0: View) {
		SearchAnalytics.logClick(card, query, FE.Source.SearchResult)
	}
}
