/*
 * Supplies only the deals whose sources include leaflet_one_page, read from the given deals
 * response on every call.
 */
package app.leaflet.detail

import app.atom.timedValueOrNull
import app.core.LeafletDeal
import app.atom.ErrorWithMsg
import app.atom.TypedBase

class OnePageDealsProvider(private val dealsSource: TypedBase<ErrorWithMsg, List<LeafletDeal>>?) : () -> List<LeafletDeal> {
	override fun invoke(): List<LeafletDeal> {
		// A missing response or value gives an empty list, not null.
		return dealsSource.timedValueOrNull().orEmpty().filter { it.sources.contains("leaflet_one_page") }
	}
}
