package core

/**
 * Holds the property reference to [AppState.subscription].
 */
object AppStateSubscriptionProperty {

    /**
     * Unbound reference to [AppState.subscription].
     */
    val property = AppState::subscription
}
