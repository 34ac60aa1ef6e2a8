/*
 * Restart lambda that redraws one shop card: it stores every argument the card needs and, when
 * Compose calls it with a composer, calls shopItemCard again with those same values.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.ShopID
import zalbeLor.FE
import java.net.URI

class ShopCardRecompose(
    private val shopId: ShopID,
    private val imageUri: URI,
    private val isFollowedState: TypedBase<ErrorWithMsg, Boolean>,
    private val onClick: () -> Unit,
    private val placeholderResId: Int?,
    private val shopName: String,
    private val location: FE.FollowShopLocation,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, int: Int) {
        shopItemCard(
            shopId = shopId,
            imageUri = imageUri,
            isFollowedState = isFollowedState,
            onClick = onClick,
            placeholderResId = placeholderResId,
            shopName = shopName,
            location = location,
            composer = composer,
            changed = updateChangedFlags(changed or 0b1),
        )
    }
}
