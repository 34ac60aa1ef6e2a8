package ui

class SessionCounterAction : Function0<Unit> {
    override fun invoke() {
        // Only logs a message; nothing is counted here.
        timber.log.a_2.a("Session counter run")
    }

    companion object {
        @JvmField
        val sessionCounterAction = SessionCounterAction()
    }
}
