package core.model

import androidx.annotation.Keep
import app.card.ProductLeaflet
import java.io.Serializable

/**
 * Serializable, so every ProductLeaflet in tallerio must be serializable too, or writing fails.
 */
@Keep
public data class FavoriteProduct(
    val product_sef: String,
    val product_name: String,
    val id: Long,
    val product_id: Long?,
    val newOffers: Boolean,
    val is_completed: Boolean,
    val is_promo: Boolean,
    val tallerio: List<ProductLeaflet>
) : Serializable
