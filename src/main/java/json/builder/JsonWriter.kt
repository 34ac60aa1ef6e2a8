package json.builder

/**
 * A helper class for writing a JSON object to a buffer.
 * Assumes valid data are provided.
 */
class JsonWriter(val sink: (String) -> Unit) {

    /**
     * Cleared after the first property so every later property is comma-prefixed.
     */
    private var first = true

    fun writeProperty(value: Any?, name: String) {
        val prefix = if (first) {
            first = false
            "\""
        } else {
            ",\""
        }
        sink("$prefix$name\":$value")
    }

    /** writeProperty(this, name), for a value written as the receiver: id.writeProperty("id"). */
    @JvmName("writeReceiverProperty")
    fun Any?.writeProperty(name: String) = writeProperty(this, name)

    fun writeArray(list: List<*>) {
        sink("[")
        list.forEachIndexed { idx, item ->
            if (idx != 0) sink(",")
            when (item) {
                is List<*> -> writeArray(item)
                // Function items write their own content, e.g. nested objects
                is Function<*> -> @Suppress("UNCHECKED_CAST") (item as () -> Unit).invoke()
                is String -> sink("\"" + item.toString() + "\"")
                else -> sink(item.toString())
            }
        }
        sink("]")
    }

    fun writeStringProperty(name: String, value: String?) {
        // Escapes backslashes and double quotes and wraps the result in quotes, so a"b becomes
        // "a\"b"; null is written as bare null.
        val v = value?.replace("\\", "\\\\")?.replace("\"", "\\\"")
            ?.let { "\"$it\"" } ?: "null"
        writeProperty(v, name)
    }

    fun writeArrayProperty(name: String, block: List<*>) {
        val prefix = if (first) {
            first = false
            "\""
        } else {
            ",\""
        }
        // Writes the name and colon only; the array follows straight after.
        sink("$prefix$name\":")
        writeArray(block)
    }
}
