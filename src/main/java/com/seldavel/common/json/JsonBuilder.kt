/*
 * Builds the text of a JSON object by appending key/value members to one buffer through
 * String.rangeTo overloads. Inside an instance, "key".."value" adds a member, and toString wraps
 * the buffer in braces. Members appear in call order, and a repeated key is written again.
 */
package com.seldavel.common.json

import androidx.annotation.Keep

@Keep
class JsonBuilder {

    private var buffer = StringBuilder()

    /**
     * Only the first member gets no leading comma, so "a".."x" then "b"..1 gives {"a":"x","b":1}.
     */
    private fun append(key: String, value: String) =
        buffer.append("${if (buffer.isEmpty()) "\"" else ",\""}${key}\":$value")

    // Quotes the value unless it is already a JSON object
    private fun listItem(item: String) =
        item.let { if (!it.startsWith("{")) "\"${it.replace("\\", "\\\\").replace("\"", "\\\"")}\"" else it}

    operator fun String.rangeTo(v: String) = append(this, listItem(v))

    override fun toString() = "{$buffer}"

    /**
     * Numbers and booleans are written raw through toString(); String, JsonNull and List arguments
     * resolve to their more specific overloads instead.
     */
    operator fun String.rangeTo(v: Any) = append(this, v.toString())
    operator fun String.rangeTo(v: JsonNull) = append(this, "null")

    operator fun <A> String.rangeTo(v: List<A>) {
        buffer.append("${if (buffer.isEmpty()) "\"" else ",\""}${this}\":")
        if (v.isEmpty()) {
            buffer.append("[]")
        } else if (v.size == 1) {
            buffer.append("[${listItem(v[0].toString())}]")
        } else {
            // Every item goes through listItem, so listOf(1, 2, 3) becomes ["1","2","3"].
            for (i in v.indices) {
                buffer.append(when (i) {
                    0 -> "[${listItem(v[i].toString())}"
                    v.size - 1 -> ",${listItem(v[i].toString())}]"
                    else -> ",${listItem(v[i].toString())}"
                })
            }
        }
    }
}
