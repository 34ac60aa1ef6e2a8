/*
 * Requests the search again for a location's country and query each time it is invoked, as a
 * reusable retry callback.
 */
package ui.screens.ocrDetail

import com.seldavel.tallerio.LocData
import core.SearchE
import core.SearchId
import app.events.checkNotFull

class SearchReloadAction(
    private val data: LocData,
    private val query: String
) : Function0<Unit> {
    override fun invoke() {
        checkNotFull(SearchE.Search(SearchId(data.countryID, query)))
    }
}
