/*
 * Function object whose constructor kind selects one of three mappings, casting the target and the
 * argument to the types that branch needs. One branch reads the sheet's live offset, one derives a
 * single city from the app state for the held country, and one rebuilds the app state with an
 * unliked shop entry.
 */
package bravevio

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.unit.IntOffset
import app.ui.common2.ModalSheetState
import core.AppState
import core.model.CountryID
import core.shops.ShopLikeE
import loadable.timedValueOrNull
import app.shops.ShopLike
import onboarding.SortComparator
import kotlin.math.roundToInt

// kind 0: sheet offset, 1: nearest city of a country, otherwise: liked shop update
@OptIn(ExperimentalMaterialApi::class)
class LeafletStateMapper(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val state = target as ModalSheetState
                // The offset is rounded to the nearest pixel, so 12.5 becomes 13 and 12.4 becomes
                // 12, while x stays 0 so only the vertical position moves. roundToInt throws if
                // the offset is NaN.
                return IntOffset(
                    x = 0,
                    y = state.offset.value.roundToInt()
                )
            }
            1 -> {
                val state = value as AppState
                val place = target as CountryID
                val unitList = state.cityListGeo.get(place)
                val cityListGeo = unitList.timedValueOrNull()
                val list = cityListGeo?.cityList
                // A null from timedValueOrNull or a null cityList both lead to a null result.
                if (list != null) {
                    val filtered = list.filter { place -> place.distance != null }
                    val sorted = filtered.sortedWith(SortComparator(0))
                    // Cities without a distance are dropped before sorting, so this is null when
                    // no city has one.
                    val nearest = sorted.firstOrNull()
                    return nearest
                } else {
                    return null
                }
            }
            else -> {
                val state = value as AppState
                val shopLike = target as ShopLikeE
                val id = shopLike.id
                val name = shopLike.shopName
                val newShopLike = ShopLike(
                    shopID = id,
                    shopName = name,
                    like = false
                )
                // Like is always false here, and the id and name come from the held entry, so any
                // earlier like is replaced by an unliked record for that shop.
                return state.copy(shopLike = newShopLike)
            }
        }
    }
}
