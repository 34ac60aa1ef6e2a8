/*
 * Returns a new lambda that runs the given action when invoked.
 */
package app.myaccount

import androidx.compose.runtime.Composable

@Composable
private fun ActionRunner(action: () -> Unit): () -> Unit {
    return {
        action()
    }
}
