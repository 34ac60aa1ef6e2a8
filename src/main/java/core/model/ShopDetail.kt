package core.model

import androidx.annotation.Keep
import core.shops.ShopDetailFilter
import java.net.URI

/**
 * tallerioCount is stored apart; nothing here ties it to tallerio.size.
 */
@Keep
data class ShopDetail(
    val id: ShopID,
    val name: String,
    val logo: URI,
    val tallerioCount: Int,
    val tallerio: List<LeafletThumbnail>,
    val filter: ShopDetailFilter,
)
