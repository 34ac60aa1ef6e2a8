/*
 * Reads values from a Gson tree through lazy paths: a JsonRootNode wraps an element and each
 * JsonKeyNode names a key under its parent. Nothing is looked up until a reader calls resolve,
 * which walks up to the root and back down with asJsonObject and get. The strict readers turn any
 * failure into JsonMismatch quoting the path and the value found, while the OrNull readers and
 * asBoolean return null. Array readers wrap each element in a new JsonRootNode, so paths inside an
 * array start again at the element.
 */
package app.atom

import com.google.gson.JsonElement
import gr.JsonMismatch

/**
 * Gives the resolved value as text for error messages, or the fixed text when resolving fails.
 */
internal fun JsonNode.describe(): String = try {
    resolve().toString()
} catch (e: Exception) {
    "element not found"
}

/**
 * True only when the key resolves to a value other than JSON null; a failed resolve gives false.
 */
internal fun isNotObject(node: JsonKeyNode): Boolean = try {
    !node.resolve().isJsonNull
} catch (e: Exception) {
    false
}

internal fun JsonElement.fromElement(key: String): JsonKeyNode =
    JsonKeyNode(
        parent = JsonRootNode(this),
        key = key
    )

internal fun JsonNode.child(key: String): JsonKeyNode =
    JsonKeyNode(
        parent = this,
        key = key
    )

/**
 * Gson also converts numeric strings here; a non-numeric value or a failed resolve is rethrown as
 * JsonMismatch.
 */
internal fun JsonNode.asDouble(): Double = try {
    resolve().asDouble
} catch (e: Exception) {
    throw JsonMismatch("Failed to parse key '${this.path()}', actual value: ${this.describe()}")
}

/**
 * Because it recurses to the root first, a path with keys a then b resolves as
 * element.get(a).get(b); a parent that isn't an object makes asJsonObject throw.
 */
internal fun JsonNode.resolve(): JsonElement = when (this){
    is JsonRootNode ->
        element
    is JsonKeyNode ->
        parent
            .resolve()
            .asJsonObject
            .get(key)
}

internal fun JsonNode.asInt(): Int = try {
    resolve().asInt
} catch (e: Exception) {
    throw JsonMismatch("Failed to parse key '${this.path()}', actual value: ${this.describe()}")
}

/**
 * Only the cast to an array is guarded, and the result is a new list of roots, one per element.
 */
internal fun JsonNode.asArray(): List<JsonRootNode> {

    val arr = try {
        resolve().asJsonArray
    } catch (e: Exception) {
        throw JsonMismatch("Failed to parse key '${this.path()}', actual value: ${this.describe()}")
    }

    return arr
        .map(::JsonRootNode)

}

internal fun JsonKeyNode.asLong(): Long = try {
    resolve().asLong
} catch (e: Exception) {
    throw JsonMismatch("Failed to parse key '${this.path()}', actual value: ${this.describe()}")
}

internal fun JsonKeyNode.asBoolean(): Boolean? = try { resolve().asBoolean } catch (e: Exception) { null }

internal fun JsonKeyNode.asDoubleOrNull(): Double? = try { resolve().asDouble } catch (e: Exception) { null }

internal fun JsonKeyNode.asFloatOrNull(): Float? = try { resolve().asFloat } catch (e: Exception) { null }

internal fun JsonNode.asIntOrNull(): Int? = try { resolve().asInt } catch (e: Exception) { null }

internal fun JsonNode.asArrayOrNull(): List<JsonRootNode>? = try { asArray() } catch (e: Exception) { null }

internal fun JsonKeyNode.asLongOrNull(): Long? = try { resolve().asLong } catch (e: Exception) { null }

internal fun JsonNode.asStringOrNull(): String? = try { resolve().asString } catch (e: Exception) { null }

internal fun JsonNode.asString(): String = try {
    resolve().asString
} catch (e: Exception) {
    throw JsonMismatch("Failed to parse key '${this.path()}', actual value: ${this.describe()}")
}

/**
 * Keys are collected from the leaf upward, so key price under key item prints as price/item.
 */
internal fun JsonNode.path(): String = parseListLines(this).joinToString("/")

// Collects the keys while walking from the node up to the root
private tailrec fun parseListLines(node: JsonNode, result: List<String> = emptyList<String>()): List<String> = when (node) {
    is JsonKeyNode ->
        parseListLines(node.parent, result + listOf(node.key))
    is JsonRootNode ->
        result
}

/**
 * A missing or non-array node gives an empty list, the same as an empty array; f runs with each
 * element as its receiver.
 */
internal fun <A> JsonNode.mapArray(f: JsonNode.() -> A): List<A> =
    asArrayOrNull()
        ?.map { it.f() }
        ?: emptyList()

/**
 * Unlike mapArray, this throws JsonMismatch when the node is not an array; f gets the zero-based
 * index.
 */
internal fun <A> JsonKeyNode.mapIndexed(f: (Int, JsonRootNode) -> A): List<A> =
    asArray()
        .mapIndexed { index, jsonPath -> f(index, jsonPath) }

/** The callers' name for the readers above, called with the node as the first argument. */
internal object JsonExtractors {
    fun child(node: JsonNode, key: String) = node.child(key)
    fun fromElement(element: JsonElement, key: String) = element.fromElement(key)
    fun resolve(node: JsonNode) = node.resolve()
    fun isObject(node: JsonKeyNode) = isNotObject(node)
    fun asString(node: JsonNode) = node.asString()
    fun asStringOrNull(node: JsonNode) = node.asStringOrNull()
    fun asInt(node: JsonNode) = node.asInt()
    fun asIntOrNull(node: JsonNode) = node.asIntOrNull()
    fun asDouble(node: JsonNode) = node.asDouble()
    fun asDoubleOrNull(node: JsonKeyNode) = node.asDoubleOrNull()
    fun asFloatOrNull(node: JsonKeyNode) = node.asFloatOrNull()
    fun asBooleanOrNull(node: JsonKeyNode) = node.asBoolean()
    fun asBoolean(node: JsonKeyNode) = node.asBoolean()
    fun asArray(node: JsonNode) = node.asArray()
    fun asLong(node: JsonKeyNode) = node.asLong()
    fun asLongOrNull(node: JsonKeyNode) = node.asLongOrNull()
    fun asArrayOrNull(node: JsonNode) = node.asArrayOrNull()
    /** The array's elements, or null when the node is missing or no array. */
    fun mapArray(node: JsonNode) = node.asArrayOrNull()
    fun <A> mapArray(node: JsonNode, f: JsonNode.() -> A) = node.mapArray(f)
    fun <A> mapItems(node: JsonNode, f: JsonNode.() -> A) = node.mapArray(f)
}
