/*
 * Sealed events that carry a TallerioFilter. LoadFavoriteTallerio is the only subtype and passes
 * its filter to the base.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import com.seldavel.tallerio.TallerioFilter

@Keep
sealed class FavoriteLeafletE(val filter: TallerioFilter) : UserSession {
    @Keep
    class LoadFavoriteTallerio(filter: TallerioFilter) : FavoriteLeafletE(filter)
}
