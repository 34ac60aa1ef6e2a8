/*
 * Single event, also a UserSession, carrying a connected flag.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class InternetE : UserSession {

    @Keep
    data class Update constructor(
        val isConnected: Boolean
    ) : InternetE()
}
