/*
 * Factory that creates a new Compose MutableState holding false on every call.
 */
package onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MutableBooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
