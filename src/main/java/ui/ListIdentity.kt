package ui

/**
 * Returns the combined list without any modifications
 */
object ListIdentity : (List<Any?>) -> List<Any?> {

    /**
     * Returns the same instance, not a copy, so list contents pass through untouched.
     */
    override fun invoke(list: List<Any?>): List<Any?> = list
}
