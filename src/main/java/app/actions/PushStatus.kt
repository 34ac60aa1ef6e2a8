package app.actions

/**
 * What happened to a push message: it reached the device, its notification was shown, or the user
 * opened it. The lower-case constant name is the `type` sent with a push event.
 */
enum class PushStatus {
    RECEIVED,
    VIEWED,
    CLICKED,
}
