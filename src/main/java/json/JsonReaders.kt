package json

import com.google.gson.JsonElement
import com.seldavel.common.json.Json
import com.seldavel.common.json.JsonMismatch
import com.seldavel.common.json.JsonPath
import com.seldavel.common.json.JsonRoot

/**
 * The element a path points at: each key step reads the parent object's member. A missing key
 * gives null; a parent that is not an object throws.
 */
private fun Json.element(): JsonElement? = when (this) {
    is JsonRoot -> element
    is JsonPath -> parent.element()?.asJsonObject?.get(key)
}

/** Keys from the root down, joined by "/", for error messages. */
private fun Json.keys(): String = when (this) {
    is JsonRoot -> ""
    is JsonPath -> parent.keys().let { if (it.isEmpty()) key else "$it/$key" }
}

/** True when the path resolves to a present, non-null element. */
fun Json.exists(): Boolean = try {
    element()?.isJsonNull == false
} catch (e: Exception) {
    false
}

/** The element as an Int; a missing or non-numeric value throws JsonMismatch. */
fun Json.asInt(): Int = try {
    element()!!.asInt
} catch (e: Exception) {
    throw JsonMismatch("Failed to parse key '${keys()}' as an int")
}

/** The element as a String, or null when it is missing or not a primitive. */
fun Json.asStringOrNull(): String? = try {
    element()?.takeIf { !it.isJsonNull }?.asString
} catch (e: Exception) {
    null
}
