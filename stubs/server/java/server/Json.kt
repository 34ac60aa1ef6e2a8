// Part of the local stand-in for the app's backend, used by tests and the start command: small
// helpers that build and read Gson trees.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** Builds an object; values may be null, strings, numbers, booleans, lists, maps or Gson trees. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().also { o -> pairs.forEach { (k, v) -> o.add(k, toJson(v)) } }

internal fun arr(items: Iterable<Any?>): JsonArray =
    JsonArray().also { a -> items.forEach { a.add(toJson(it)) } }

internal fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> arr(v)
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> o.add(k.toString(), toJson(x)) } }
    else -> JsonPrimitive(v.toString())
}

private fun JsonObject.prim(key: String): JsonPrimitive? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

internal fun JsonObject.str(key: String): String? = prim(key)?.asString

internal fun JsonObject.int(key: String): Int? =
    prim(key)?.let { p -> if (p.isNumber) p.asInt else p.asString.trim().toIntOrNull() }

internal fun JsonObject.long(key: String): Long? =
    prim(key)?.let { p -> if (p.isNumber) p.asLong else p.asString.trim().toLongOrNull() }

internal fun JsonObject.dbl(key: String): Double? =
    prim(key)?.let { p -> if (p.isNumber) p.asDouble else p.asString.trim().toDoubleOrNull() }

/** true/false, 1/0 and "true"/"false" all count; anything else is null. */
internal fun JsonObject.bool(key: String): Boolean? = prim(key)?.let { p ->
    when {
        p.isBoolean -> p.asBoolean
        p.isNumber -> p.asInt != 0
        else -> when (p.asString.trim().lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
    }
}

internal fun JsonObject.list(key: String): List<JsonElement> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

internal fun JsonObject.objs(key: String): List<JsonObject> =
    list(key).filter { it.isJsonObject }.map { it.asJsonObject }

internal fun JsonObject.strs(key: String): List<String> =
    list(key).filter { it.isJsonPrimitive }.map { it.asString }

internal fun JsonObject.ints(key: String): List<Int> =
    list(key).mapNotNull { e -> if (e.isJsonPrimitive) e.asString.trim().toIntOrNull() else null }
