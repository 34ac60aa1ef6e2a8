/*
 * Holds a shop's favorite state as a TypedBase of ErrorWithMsg and Boolean.
 */
package core.model

import androidx.annotation.Keep
import app.atom.ErrorWithMsg
import app.atom.TypedBase

@Keep
data class ShopFavorite(
    val favorite: TypedBase<ErrorWithMsg, Boolean>,
)
