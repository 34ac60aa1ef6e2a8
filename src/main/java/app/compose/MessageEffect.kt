/*
 * Runs AppGlobals.checkNotFull on the session when Compose remembers this observer. Being
 * abandoned or forgotten does nothing.
 */
package app.compose

import androidx.compose.runtime.RememberObserver

import app.atom.UserSession
import app.events.AppGlobals

class MessageEffect(
        private val messageReq: UserSession
) : RememberObserver {

    override fun onAbandoned() {

    }

    override fun onForgotten() {

    }

    override fun onRemembered() {
        AppGlobals.checkNotFull(messageReq)
    }

}
