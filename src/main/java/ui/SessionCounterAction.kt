/*
 * Shared action that only writes a debug log line when invoked.
 */
package ui

class SessionCounterAction : Function0<Unit> {
    override fun invoke() {
        timber.log.Timber.d("Session counter run")
    }

    companion object {
        @JvmField
        val sessionCounterAction = SessionCounterAction()
    }
}
