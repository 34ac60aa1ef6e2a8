/*
 * Callback whose kind picks the job. Kind 0 launches a coroutine in the ContentScope target that
 * shows argument as a snackbar message, and returns Unit before the snackbar appears. Any other
 * kind passes the App argument to an App.IoFactory and returns its result.
 */
package onboarding

import app.App
import app.compose.ContentScope

private class AppRunner(
    val kind: Int,
    private val target: Any,
    private val argument: Any
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val scope = this.target as ContentScope
                scope.launch {
                    scope.snackbarHostState.showSnackbar(argument as String)
                }
                return Unit
            }
            else -> {
                val app = argument as App
                return (this.target as App.IoFactory).invoke(app)
            }
        }
    }
}
