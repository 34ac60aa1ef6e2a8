/*
 * Fixes the LoginType argument, which turns a two-argument function into a one-argument one.
 */
package app.atom

import core.LoginType

internal class LoginTypeBinder<T, R>(
    private val function: (T, LoginType) -> R,
    private val type: LoginType
) : (T) -> R {
    override fun invoke(p1: T): R {
        return function(p1, type)
    }
}
