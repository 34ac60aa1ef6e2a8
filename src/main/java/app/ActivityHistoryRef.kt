package app

/**
 * The getter reads from app on every access, so it returns the current value rather than one
 * captured at construction.
 */
class ActivityHistoryRef(private val app: App) {
  /**
   * User's activity history.
   */
  val activityHistory get() = app.activityHistory
}
