package lens

/** Pair of get and set mappings used by [MappedLens]. */
class DispatchFunction(
    val getFn: (Any?) -> Any?,
    val setFn: (Any?) -> Any?
)
