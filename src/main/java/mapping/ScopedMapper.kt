package mapping

import app.atom.JsonNode

/** A JSON mapper with its scope bound: maps a node with [mapper], handing it [scope]. */
class ScopedMapper<S, R>(val scope: S, val mapper: (JsonNode, S) -> R) : (JsonNode) -> R {
    /** For a mapper that needs only the node. */
    constructor(scope: S, mapper: (JsonNode) -> R) : this(scope, { json: JsonNode, _: S -> mapper(json) })

    override fun invoke(json: JsonNode): R = mapper(json, scope)
}
