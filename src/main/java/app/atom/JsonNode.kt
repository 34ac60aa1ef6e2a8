package app.atom

/**
 * Either a root element or a key under a parent; the when expressions over nodes rely on exactly
 * these two subtypes.
 */
internal sealed class JsonNode
