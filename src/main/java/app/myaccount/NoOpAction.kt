/*
 * Returns a lambda with an empty body, so invoking it does nothing.
 */
package app.myaccount

import androidx.compose.runtime.Composable

@Composable
private fun NoOpAction(): () -> Unit {
    return {
    }
}
