/*
 * A singleton no-op lambda, usable wherever a () -> Unit is required.
 */
package app.activity

internal object EmptyAction : () -> Unit {
    override operator fun invoke() = Unit
}
