package app.actions

/** What happened to a push notification: sent to the push tracker and logged. */
enum class PushStatus {
    RECEIVED,
    VIEWED,
    CLICKED,
}
