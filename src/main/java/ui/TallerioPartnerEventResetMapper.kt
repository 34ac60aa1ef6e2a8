/*
 * Copies a loaded list of leaflet thumbnails into a new ArrayList and pairs it with the stored
 * filter; a state with no value gives a null list.
 */
package ui

import app.atom.TypedBase
import app.atom.timedValueOrNull
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail

class TallerioPartnerEventResetMapper(private val filter: TallerioFilter) : Function1<TypedBase<*, *>, Pair<ArrayList<LeafletThumbnail>?, TallerioFilter>> {
	override fun invoke(state: TypedBase<*, *>): Pair<ArrayList<LeafletThumbnail>?, TallerioFilter> {
		val list = state.timedValueOrNull() as List<*>?
		val result: ArrayList<LeafletThumbnail>?
		if (list != null) {
			result = ArrayList(list.size)
			for (o in list) {
				val `object` = o as LeafletThumbnail
				// Only leaflets get partnerEventTracked set to false. Info headers and promos pass
				// through unchanged, and any other subtype throws. The copy holds the same
				// instances, so the source list sees the reset too.
				if (`object` !is LeafletThumbnail.InfoHeader) {
					if (`object` is LeafletThumbnail.Leaflet) {
						`object`.partnerEventTracked = false
					} else if (`object` !is LeafletThumbnail.Promo) {
						throw NoWhenBranchMatchedException()
					}
				}
				result.add(`object`)
			}
		} else {
			result = null
		}
		return Pair(result, filter)
	}
}
