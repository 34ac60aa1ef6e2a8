package ui.screens.tabTallerio

import com.seldavel.tallerio.TallerioFilter
import app.events.AppGlobals
import core.FavoriteLeafletE

/**
 * Sends a favourite-tallerio load event for the filter captured at construction.
 */
class LoadFavoriteTallerioAction(
    private val filter: TallerioFilter
) : Function0<Unit> {

    override fun invoke() {
        AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(filter))
    }
}
