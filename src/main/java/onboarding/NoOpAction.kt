/*
 * A shared callback that does nothing; invoking it has no effect.
 */
package onboarding

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
