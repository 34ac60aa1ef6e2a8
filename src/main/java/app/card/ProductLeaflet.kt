/*
 * Serializable record of one leaflet showing a product, with shop, page and validity text; endDate
 * may be null.
 */
package app.card

import java.io.Serializable
import java.util.Date

data class ProductLeaflet(
    val id: Long,
    val shopLogo: String,
    val shopName: String,
    val name: String,
    val thumbnail: String,
    val isNew: Boolean,
    val page: Int,
    val valid_duration_formatted: String,
    val endDate: Date?
) : Serializable
