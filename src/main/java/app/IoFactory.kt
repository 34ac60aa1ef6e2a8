/*
 * Creates a new IO bound to the given app on every call.
 */
package app

object IoFactory : (App) -> IO {
    override fun invoke(app: App): IO = IO(app)
}
