/*
 * Holds thread data as JSON together with the top-of-stack text; toString labels it
 * JsonParsedThread.
 */
package app.session

import org.json.JSONArray

data class ParsedStackTrace(
    val threads: JSONArray,
    val topOfStack: String
) {
    override fun toString(): String = "JsonParsedThread(threads=$threads, topOfStack=$topOfStack)"
}
