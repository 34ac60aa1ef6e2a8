/*
 * Starts a lazy JSON path at an already parsed Gson element.
 */
package app.atom

import com.google.gson.JsonElement

data class JsonRootNode(
    val element: JsonElement
) : JsonNode() {

    override fun toString(): String = "JsonRoot(element=$element)"
}
