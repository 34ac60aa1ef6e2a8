package time

/** The current time in whole seconds since the epoch, as text for tracking URLs. */
fun currentTimestamp(): String = (System.currentTimeMillis() / 1000).toString()
