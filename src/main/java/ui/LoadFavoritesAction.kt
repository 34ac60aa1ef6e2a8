package ui

import com.seldavel.tallerio.TallerioFilter
import app.events.AppGlobals
import core.FavoriteLeafletE

/**
 * Each call posts LoadFavoriteTallerio with the same fixed filter through AppGlobals.checkNotFull.
 */
class LoadFavoritesAction(private val filter: TallerioFilter) : Function0<Unit> {
    override fun invoke() {
        AppGlobals.checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(filter))
    }
}
