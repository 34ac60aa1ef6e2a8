package app.ui.helpers

/** A function object that does nothing: the app's default no-op action. */
class AppServices : () -> Unit {
    override fun invoke() = Unit
}
