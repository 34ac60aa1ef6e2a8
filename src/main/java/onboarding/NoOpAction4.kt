/*
 * A shared callback that ignores each call and returns Unit.
 */
package onboarding

private object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
