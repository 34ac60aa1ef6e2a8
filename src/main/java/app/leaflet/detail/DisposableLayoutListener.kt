/*
 * Serves as a DisposableEffect body that keeps a Dp state equal to the height of the activity's
 * leaflet list. It binds the activity root, measures once at once, then reruns the same
 * HeightMeasureAction on every layout change. The returned LayoutChangeDisposable removes that
 * listener when the effect leaves.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.compose.NoOpDisposable
import databinding.TallerioScreenBinding
import ui.LeafletDetailActivity

internal class DisposableLayoutListener(
    private val activity: LeafletDetailActivity?,
    private val density: Density,
    private val heightState: MutableState<Dp>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val currentActivity = activity
        if (currentActivity != null) {
            val root = currentActivity.rootView
            val b = TallerioScreenBinding.bind(root)
            val v = b.leafletList
            val measureAction = HeightMeasureAction(v, density, heightState)
            // Measuring before the listener is attached fills the state even if no further layout
            // pass occurs.
            measureAction.invoke()
            val l = LayoutChangeListener(measureAction)
            v.addOnLayoutChangeListener(l)
            return LayoutChangeDisposable(v, l)
        } else {
            // Without an activity no listener is registered, so nothing needs removing later.
            return NoOpDisposable(1)
        }
    }
}
