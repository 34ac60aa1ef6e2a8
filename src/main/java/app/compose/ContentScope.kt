package app.compose

import android.content.Context
import androidx.compose.material.SnackbarHostState
import app.shops.ScopeLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What [base] hands to a screen's content: a coroutine scope that lives as long as the content is
 * composed, the screen's snackbar host and its context.
 */
class ContentScope(
    val launcher: ScopeLauncher,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
) : CoroutineScope by launcher {

    val snackbarHost: SnackbarHostState
        get() = snackbarHostState

    /**
     * Shows [message] in the screen's snackbar without waiting for it to close.
     */
    fun showSnackbar(message: String) {
        launch { snackbarHostState.showSnackbar(message) }
    }
}
