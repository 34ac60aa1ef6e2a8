/*
 * Model-level constants and mapping helpers, exposed to Java under the class name ModelKt.
 */
@file:JvmName("ModelKt")

package core.model

import androidx.annotation.Keep

@Keep
const val FILTER_CATEGORY_INTERNAL = "internal"

fun Shop.toShopThumbnail() = ShopThumbnail(id, name, logo)

/**
 * Builds a key for each thumbnail kind: the branch name, the leaflet id as text, or advertiser and
 * frontSef joined with no separator.
 */
fun LeafletThumbnail.toThumbnailKey(): IdX {
    return when (this) {
        is LeafletThumbnail.InfoHeader -> IdX(branchName)
        is LeafletThumbnail.Leaflet -> IdX(id.value.toString())
        is LeafletThumbnail.Promo -> IdX("$advertiser$frontSef")
    }
}
