/*
 * One lazy path step: key under parent, read only when resolved.
 */
package app.atom

data class JsonKeyNode(
    val parent: JsonNode,
    val key: String
) : JsonNode() {

    override fun toString(): String = "JsonPath(parent=$parent, key=$key)"
}
