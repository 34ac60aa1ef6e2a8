/*
 * One shared callback that does nothing when invoked.
 */
package onboarding

private object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
