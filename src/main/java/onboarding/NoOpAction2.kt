/*
 * A shared do-nothing callback, for places that need an action.
 */
package onboarding

private object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
