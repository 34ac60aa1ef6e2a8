/*
 * A no-argument action. With includingPause 0, it inverts a MutableState<Boolean> in place, so
 * false becomes true and true becomes false. With any other value, it treats action as a callback
 * and invokes it.
 */
package app.ui.common2

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TogglePasswordVisibility(val action: Any?, val includingPause: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (includingPause) {
            0 -> {
                (action as MutableState<Boolean>).value = !(action as MutableState<Boolean>).value
            }
            else -> {
                (action as () -> Unit).invoke()
            }
        }
    }

}
