/*
 * Suspending effect that shows message through the content scope's snackbar host; showSnackbar
 * suspends until the snackbar is dismissed.
 */
package onboarding

import app.compose.ContentScope
import kotlinx.coroutines.CoroutineScope

class CreateAccountSnackbarEffect(
    val snackbarSource: ContentScope,
    val message: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        snackbarSource.snackbarHostState.showSnackbar(message)
    }
}
