package text

/** The text rules the models apply. */
object TextChecks {
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
