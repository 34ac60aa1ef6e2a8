/*
 * On each invoke, reads the form state anew and passes its current shop, which may be null, to the
 * thumbnail action.
 */
package addNewCard

import androidx.compose.runtime.State
import core.model.ShopThumbnail
import ui.screens.tabShoppingCard.ShowThumbnailAction

class ShopSelectedAction(private val action: ShowThumbnailAction, private val formState: State<AddNewCardState>) : Function0<Unit> {
    override fun invoke() {
        val s = formState.value
        action.invoke(s.shop)
    }
}
