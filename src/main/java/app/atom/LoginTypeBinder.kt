package app.atom

import core.LoginType

/**
 * Fixes the LoginType argument so a two-argument function fits a one-argument callback.
 */
internal class LoginTypeBinder<T>(
    private val function: (T, LoginType?) -> Any?,
    private val type: LoginType?
) : (T) -> Any? {
    override fun invoke(p1: T): Any? {
        return function(p1, type)
    }
}
