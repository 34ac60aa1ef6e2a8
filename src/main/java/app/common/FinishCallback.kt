package app.common

/**
 * A screen's back callback as a lambda-group instance: [kind] names the screen variant, and every
 * variant runs [action].
 */
class FinishCallback(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
