package app.compose

/**
 * Facts about this build that the code asks for. This is not a developer build, so code kept for
 * developer builds does not run.
 */
object BuildConfig {
    const val DEV = false

    inline fun ifDev(block: () -> Unit) {
        if (DEV) block()
    }
}
