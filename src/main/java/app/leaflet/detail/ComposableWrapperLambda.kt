/*
 * Captures a composable lambda and its change mask. Calling it with a Composer renders Pulsating
 * around that content after setting the mask's lowest bit.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags

internal class ComposableWrapperLambda (
    private val content: ComposableLambda,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p0: Composer, p1: Int) {
        Pulsating(content, p0, updateChangedFlags(changed or 1)) }
}
