/*
 * Wraps the general-data fetch. On success it also passes a search-history save event to
 * AppGlobals.checkNotFull, and in every case it returns the fetch outcome unchanged.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import core.model.CountryID
import app.events.AppGlobals
import okhttp3.OkHttpClient
import core.loadGeneral as fetchGeneral

class LoadGeneralContinuation(
    private val client: OkHttpClient,
    private val countryId: CountryID,
) {
    suspend operator fun invoke(): Outcome<ErrorWithMsg, General> {
        val outcome = fetchGeneral(client)
        val general: General? = (outcome as? Outcome.Success<General>)?.value
        if (general != null) {
            AppGlobals.checkNotFull(SearchHistoryE.Save())
        }
        return outcome
    }
}
