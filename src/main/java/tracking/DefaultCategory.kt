package tracking

/**
 * The open time of a screen, kept (saveable) while the screen lives: partner tracking pixels of
 * the leaflets it shows carry it.
 */
object DefaultCategory {
    fun get(): String = System.currentTimeMillis().toString()
}
