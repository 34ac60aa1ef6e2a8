/*
 * Reads cardList from an AppState through a single shared property reference object.
 */
package core

import kotlin.jvm.internal.PropertyReference1Impl

class CardListProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        // The receiver is cast first, so anything other than an AppState throws
        // ClassCastException.
        return (receiver as AppState).cardList
    }

    companion object {
        @JvmField
        val instance = CardListProperty(
            AppState::class.java,
            "cardList", "getCardList()Lgr/GrState;", 0
        )
    }
}
