/*
 * A shared callback whose invoke does nothing at all.
 */
package onboarding

private object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
