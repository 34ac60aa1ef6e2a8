package app.atom

/**
 * Either a root element or a key under a parent; the when expressions over nodes rely on exactly
 * these two subtypes.
 */
sealed class JsonNode

/** The name most parsers give the node type. */
typealias Json = JsonNode
