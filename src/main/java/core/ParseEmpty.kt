package core

import app.atom.JsonNode

/** Reads nothing from the node: mapping an array with it counts the array's items. */
fun JsonNode.parseEmpty() = Unit
