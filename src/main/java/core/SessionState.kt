/*
 * Models login state: only Logged carries a Session, so token and sessionData return null for
 * Unlogged.
 */
package core

import androidx.annotation.Keep
import core.model.Token

@Keep
sealed class SessionState {
    @Keep
    object Unlogged : SessionState()

    @Keep
    data class Logged(val session: Session) : SessionState()

    val token: Token?
        get() = when (this) {
            is Logged -> session.token
            is Unlogged -> null
        }

    fun sessionData() = when (this) {
        is Logged -> session
        is Unlogged -> null
    }
}
