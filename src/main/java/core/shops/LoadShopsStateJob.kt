/*
 * Suspending job that fetches the shop list for a LoadShops action's filter and limit and returns
 * the outcome unchanged. Only on success does it first call AppGlobals.checkNotFull with the
 * refresh-favourite-shops event.
 */
package core.shops

import app.atom.Outcome
import core.CategoryResource as CategoryResourceListener
import app.events.AppGlobals
import okhttp3.OkHttpClient

class LoadShopsStateJob (private val api: OkHttpClient, private val action: ShopsE, private val callback: CategoryResourceListener) {
    suspend operator fun invoke() : Any {

        // Both casts throw ClassCastException for any other ShopsE.
        val outcome = fetchShopList(api, (action as ShopsE.LoadShops).filter, (this.action as ShopsE.LoadShops).filter.limit, callback)
        when (outcome) {
            is Outcome.Success -> {
                val data = outcome.value
                AppGlobals.checkNotFull(ShopsE.RefreshFavouriteShopsEvent.REFRESH_FAVOURITE_SHOPS)
                outcome
            }

            is Outcome.Failure -> {
                outcome
            }
        }
        return outcome
    }
}
