package core

/**
 * Holds the property reference to [AppState.subscribeNotification].
 */
object AppStateSubscribeNotificationProperty {

    /**
     * Unbound reference to [AppState.subscribeNotification].
     */
    val property = AppState::subscribeNotification
}
