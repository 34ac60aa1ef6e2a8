/*
 * Shows msg on the snackbarHostState held by the given ContentScope.
 */
package onboarding

import app.compose.ContentScope

suspend fun ShowSnackbarEffect(holder: ContentScope, msg: String) {
	holder.snackbarHostState.showSnackbar(msg)
}
