/*
 * Wraps the block's output in braces, using a fresh JsonWriter on the same sink so commas start
 * over.
 */
package json.builder

class JsonObjectWriter(val block: JsonWriter.() -> Unit, val writer: JsonWriter) : () -> Unit {

    override operator fun invoke() {
        writer.sink("{")
        JsonWriter(writer.sink).run(block)
        writer.sink("}")
    }
}
