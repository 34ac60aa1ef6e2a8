package app.lifecycle

/** Stops what a registration started (a listener, a subscription); releasing twice is harmless. */
fun interface DisposeHandle {
    fun release()
}
