package onboarding

import app.compose.ContentScope

/**
 * Shows [message] in the snackbar of this [ContentScope].
 */


internal suspend fun ContentScope.showSnackbarMessage(message: String) {

    // Suspends until the snackbar is dismissed or times out.
    snackbarHostState.showSnackbar(message)
}
