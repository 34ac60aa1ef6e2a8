/*
 * Wraps a switch option as a composable lambda that renders ShoppingCardComponents.SwitchOption
 * with the captured checked state, label, callback and delay.
 */
package ui.shoppingcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BooleanOptionContent(
    private val checked: Boolean,
    private val label: String,
    private val onCheckedChange: (Boolean) -> Unit,
    private val delayMillis: Long,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument given to invoke is ignored; SwitchOption gets the stored flags with
        // the lowest bit forced on.
        ShoppingCardComponents.SwitchOption(
            checked,
            label,
            onCheckedChange,
            delayMillis,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }

}
