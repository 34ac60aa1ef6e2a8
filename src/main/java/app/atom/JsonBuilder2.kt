/*
 * Builds JSON object text by putting each pair in a buffer, comma-prefixed after the first, and
 * toString adds the braces. Values starting with '{' go in raw and others as Gson strings, so the
 * pairs a=x and b={} give {"a":"x","b":{}}.
 */
package app.atom

import com.google.gson.Gson

internal class JsonBuilder2() {

    private val buffer = StringBuilder()

    fun appendField(key: String, value: String) = buffer.append(
        "${if (buffer.isEmpty()) "\"" else ",\""}$key\":$value"
    )

    fun String.appendValue(v: String): StringBuilder = appendField(
        this,
        if (v.startsWith('{')) v else Gson().toJson(v)
    )

    /** [key] with [value] as above; a null value is written as JSON null. */
    @JvmName("appendKeyValue")
    fun appendValue(key: String, value: String?): StringBuilder = appendField(
        key,
        if (value != null && value.startsWith('{')) value else Gson().toJson(value)
    )

    override fun toString(): String =
        "{$buffer}"
}
