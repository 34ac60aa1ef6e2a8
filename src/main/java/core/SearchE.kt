/*
 * Sealed search events, also UserSession: a search by SearchId, or the argument-less LoadGeneral.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class SearchE : UserSession {
    @Keep
    data class Search(val id: SearchId) : SearchE()
    @Keep
    object LoadGeneral : SearchE()
}
