/*
 * A shared no-op callback; invoking it changes nothing.
 */
package onboarding

private object NoOpAction5 : () -> Unit {
    override fun invoke() {}
}
