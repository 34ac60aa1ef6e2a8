package tracking

import java.util.UUID

/** A fresh random id for one tracked screen or impression. */
fun newTrackingId(): String = UUID.randomUUID().toString()
