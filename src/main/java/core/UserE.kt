/*
 * Sealed UserSession whose two cases, Load and LoadUserLocality, are data objects with no
 * parameters.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class UserE : UserSession {
    @Keep
    data object Load : UserE()
    @Keep
    data object LoadUserLocality : UserE()
}
