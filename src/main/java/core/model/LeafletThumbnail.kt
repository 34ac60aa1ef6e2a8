/*
 * Defines the items a leaflet list can show as a sealed hierarchy with three variants: a leaflet,
 * a promo and a header carrying a branch name. Leaflet carries display data plus a mutable flag
 * for partner event tracking, and its companion builds a fixed sample. Promo holds only strings
 * and builds a LeafletIdentity whenever it is read.
 */
package core.model

import androidx.annotation.Keep
import analytics.TrackingPixel
import java.net.URI
import java.net.URISyntaxException

/**
 * Item displayed in a leaflet list.
 * Tallerio are defined by [LeafletThumbnail.Leaflet], promos by [LeafletThumbnail.Promo]
 * and headers by [LeafletThumbnail.InfoHeader].
 */
@Keep
sealed class LeafletThumbnail {
	/**
	 * partnerEventTracked is a var in the primary constructor, so it can change after creation and
	 * is part of equals and hashCode; changing it changes equality with copies.
	 */
	@Keep
	data class Leaflet(
		val id: LeafletID,
		val name: String,
		val validity: Validity?,
		/**
		 * URL of small leaflet thumbnail.
		 */
		val image: URI,
		/**
		 * URL of the high-resolution leaflet thumbnail.
		 */
		val thumbnailHighRes: URI,
		val isNew: Boolean,
		val isTop: Boolean,
		val type: LeafletType,
		/**
		 * URL of advertiser logo (small)
		 */
		val shopLogo: URI,
		/**
		 * Advertiser, may be null.
		 */
		val shop: Shop?,
		/**
		 * Optional page number
		 */
		val page: Int?,
		val partnerData: PartnerData?,
		val trackingPixels: List<TrackingPixel>,
		val valid_duration_formatted: String?,
		var partnerEventTracked: Boolean = false
	): LeafletThumbnail() {
		companion object {
			fun sample(): Leaflet {
				val id = LeafletID(1)
				// Validity starts at the current time and ends 80,000 ms later, so a sample
				// created now stops being current after 80 seconds.
				val validity = Validity(System.currentTimeMillis(), System.currentTimeMillis() + 80_000)
				val image =
					URI("https://cdn.example/sk/data/1/28664/0_s.webp")
				val thumbnailHighRes =
					URI("https://cdn.example/sk/data/1/28664/0_s.webp")
				val isNew = true
				val isTop = true
				val type = LeafletType.LEAFLET
				val shopLogo = URI("https://cdn.example/sk/data/1/logo_s.webp")
				val shop = Shop(
					ShopID(1),
					"Demo Market",
					URI("https://cdn.example/sk/data/1/logo_s.webp"),
					1,
					Category(URI(""), "", CategoryID(1), 1),
					ShopOriginalID(1)
				)
				// Optional fields are left null and the tracking pixel list empty, so the sample
				// has no page, partner data or formatted duration.
				val page = null
				val partnerData = null
				val trackingPixels = listOf<TrackingPixel>()
				val valid_duration_formatted = null
				val partnerEventTracked = false

				return Leaflet(
					id = id,
					name = "Demo Market",
					validity = validity,
					image = image,
					thumbnailHighRes = thumbnailHighRes,
					isNew = isNew,
					isTop = isTop,
					type = type,
					shopLogo = shopLogo,
					shop = shop,
					page = page,
					partnerData = partnerData,
					trackingPixels = trackingPixels,
					valid_duration_formatted = valid_duration_formatted,
					partnerEventTracked = partnerEventTracked
				)
			}
		}
	}

	/**
	 * Advertisement.
	 * @param advertiser Advertiser name, used as the name of the promo's identity
	 */
	@Keep
	data class Promo(
		val name: String,
		val src: String,
		val advertiser: String,
		val frontSef: String,
		val frontText: String,
	): LeafletThumbnail() {
		companion object
		/**
		 * A new identity is built on every read, using -1 IDs and an empty shop as placeholders.
		 * advertiser becomes its name, and src is passed alongside.
		 */
		@get:Throws(URISyntaxException::class)
		val identity: LeafletDetail.LeafletIdentity
			get() = LeafletDetail.LeafletIdentity(
				LeafletID(-1),
				advertiser,
				LeafletType.PROMO,
				listOf(),
				Shop(
					ShopID(-1),
					"",
					URI(""),
					0,
					Category(URI(""), "", CategoryID(-1), 0),
					ShopOriginalID(1)
				),
				src,
				null,
				null,
				null,
				null,
				false
			)
	}

	/**
	 * Carries only a branch name, with no ID or image.
	 */
	@Keep
	data class InfoHeader(
		val branchName: String
	): LeafletThumbnail()
}
