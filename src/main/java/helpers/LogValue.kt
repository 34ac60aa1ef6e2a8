package helpers

import app.ui.helpers.logValue as logValueOf

/** Debug logging of [value] under [tag]; the same as `value.logValue(tag)`. */
fun logValue(value: Any?, tag: String) = value.logValueOf(tag)

@JvmName("logValueExt")
fun Any?.logValue(tag: String) = logValueOf(tag)
