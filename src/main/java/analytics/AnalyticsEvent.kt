package analytics

/**
 * Something logged to analytics under a fixed name, such as a screen or an action.
 */
interface AnalyticsEvent {
    val eventName: String
}
