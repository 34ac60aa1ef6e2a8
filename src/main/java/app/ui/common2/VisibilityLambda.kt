/*
 * A restart lambda that redraws the password icon. It passes the same captured visibility
 * MutableState and forced changed-flags, so the redrawn icon reads unchanged state.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

class VisibilityLambda(
    private val visibleState: MutableState<Boolean>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        mode: Int
    ) {
        // bit 0 forces the restarted call to recompose
        TextFieldComponents.passwordIcon(visibleState, composer, updateChangedFlags(changed or 1))
    }
}
