/*
 * Events, each a UserSession, for loading leaflets by LeafletID and closing a bottom sheet.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.LeafletID
import core.model.Link

@Keep
sealed class LeafletDetailE : UserSession {

    /**
     * Plain class, not a data class, so equal ids still give unequal instances.
     */
    @Keep
    class Load constructor(
        val id: LeafletID
    ) : LeafletDetailE()

    @Keep
    class LoadForBonus constructor(
        val id: LeafletID
    ) : LeafletDetailE()

    @Keep
    class LoadClickableLayer constructor(
        val id: LeafletID,
        val link: Link
    ) : LeafletDetailE()

    @Keep
    object CloseLeafletDetailBottomSheetDialog : LeafletDetailE()
}
