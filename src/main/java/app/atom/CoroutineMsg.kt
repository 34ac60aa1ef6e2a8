/*
 * Holds a UserSession as a coroutine context element, found through its Key.
 */
package app.atom

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class CoroutineMsg(val msg: UserSession) :
    AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<CoroutineMsg>
}
