/*
 * A DisposableEffect cleanup whose index chooses what lens holds. With index 0, lens is a
 * FullscreenLayout to tear down. With any other index, lens is a callback that dispose simply
 * runs.
 */
package app.ui.common2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

class ComposeViewDisposable(val lens: Any?, val index: Int) : DisposableEffectResult {
    override fun dispose() {
        when (index) {

            0 -> {
                val receiver = lens as FullscreenLayout

                receiver.disposeComposition()
                // removeViewImmediate detaches the view synchronously, not on a later frame. Its
                // view-tree owners are then cleared, so the removed view keeps no lifecycle or
                // saved-state owner.
                receiver.windowManager.removeViewImmediate(receiver)
                receiver.setViewTreeLifecycleOwner(null)
                receiver.setViewTreeSavedStateRegistryOwner(null)


            }

            else -> {
                val receiver = lens as () -> Unit
                receiver.invoke()
            }
        }
    }

}
