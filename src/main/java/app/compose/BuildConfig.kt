package app.compose

/**
 * Facts about this build that the code asks for. This is not a developer build, so code kept for
 * developer builds does not run.
 */
object BuildConfig {
    const val DEV = false

    /** Not a debug build either: debug-only code (e.g. the dev_ push topics) stays off. */
    const val DEBUG = false

    inline fun ifDev(block: () -> Unit) {
        if (DEV) block()
    }
}
