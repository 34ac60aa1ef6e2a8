/*
 * Setter callback that writes value into state. Target 0 first casts the value to String, so a
 * null or non-String value throws there.
 */
package onboarding

import androidx.compose.runtime.MutableState

class StateSetter(
    val state: MutableState<Any?>,
    val target: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (target) {
            0 -> {
                state.value = value as String
            }

            else -> {
                state.value = value
            }
        }
    }
}
