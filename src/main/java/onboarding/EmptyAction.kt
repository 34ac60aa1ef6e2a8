package onboarding

/**
 * Action that does nothing.
 */


object EmptyAction : () -> Unit {

    /**
     * Shared instance for places that need a () -> Unit but must not act.
     */
    override fun invoke() {

        /** Nothing. */
    }
}
