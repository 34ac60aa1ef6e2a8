package core.model

import androidx.annotation.Keep

/**
 * [LeafletType] of a leaflet
 * @property type The type of the leaflet
 */
@Keep
enum class LeafletType (val type: String) {
	/**
	 * Each type string is the lowercase form of its constant name.
	 */
	INTERACTIVE("interactive"),

	LEAFLET("leaflet"),

	PROMO("promo");
}
