package numbers

/** Parses decimal numbers from link parameters; text that is no number throws NumberFormatException. */
object LongParser {
    fun parseInt(text: String): Int = text.trim().toInt()

    fun parseLong(text: String): Long = text.trim().toLong()
}
