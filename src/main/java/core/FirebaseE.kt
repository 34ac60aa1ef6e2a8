/*
 * Events, each a UserSession, for subscribing to or unsubscribing from topics keyed by ShopID.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.ShopID

@Keep
sealed class FirebaseE : UserSession {

    @Keep
    data class SubscribeToTopic(val shopID: ShopID) : FirebaseE()

    @Keep
    data class UnsubscribeToTopic(val shopID: ShopID) : FirebaseE()

    /**
     * Takes a list of ShopIDs, not just one.
     */
    @Keep
    data class UnsubscribeFromAllTopics(
        val favouriteShops: List<ShopID>
    ) : FirebaseE()
}
