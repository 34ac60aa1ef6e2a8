/*
 * Supplies a lambda that makes a new MutableState, starting at false, on each call.
 */
package bravevio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseStateFactory {
    val FALSE_STATE_FACTORY: () -> MutableState<Boolean> = { mutableStateOf(false) }
}
