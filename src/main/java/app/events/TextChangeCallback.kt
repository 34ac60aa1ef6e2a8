package app.events

/** Told by TextChangeListener that a watched text changed, with the reason. */
fun interface TextChangeCallback {
    fun onChanged(changed: Boolean, reason: String)
}
