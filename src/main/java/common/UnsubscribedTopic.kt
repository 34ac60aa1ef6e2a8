package common

/**
 * Names a push topic the app has just unsubscribed from.
 */
data class UnsubscribedTopic(val topic: String)
