/*
 * Restart lambda that redraws ErrorView with the captured error, screen type and dismiss action.
 */
package ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.atom.ApiError
import ui.screens.ScreenType

class ErrorViewUpdate(
    private val error: ApiError,
    private val type: ScreenType,
    private val onDismiss: Function0<Unit>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        // The lowest bit is set on the captured changed flags before they pass through
        // updateChangedFlags.
        ErrorView(error, type, onDismiss, composer, updateChangedFlags(changed or 1))
    }
}
