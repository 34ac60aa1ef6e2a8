package ui.screens.tabTallerio

import com.seldavel.tallerio.TallerioFilter
import app.events.AppGlobals
import core.FavoriteLeafletE

/**
 * Retry hook. It sends the same load event as LoadFavoriteTallerioAction for its filter.
 */
class RetryLoadFavoritesAction(
    private val filter: TallerioFilter
) : Function0<Unit> {
    override fun invoke(): Unit {
        AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(filter))
    }
}
