package lens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.colorspace.k
import app.atom.TypedBase
import app.card.StateSwitchLambda
import app.leaflet.detail.SwitchableDisposable
import ui.LeafletDetailActivity

/** Function that either writes a fixed value through a [Setter] or serves as a DisposableEffect body. */
class EffectFunction(
    private val mode: Int, // 0 => set value, 1 => disposable effect
    private val activity: Any?,
    private val state: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Mode is passed in directly; any value other than 0 takes the effect branch.
        return if (mode == 0) {
            // Mode 0 needs activity to be a Setter and state a TypedBase, or the casts throw.
            val lens = activity as Setter<Any?, Any?>
            lens.setter(input, state as TypedBase)
        } else {
            // The final let is not a safe call, so a disposable is built even when screen is null.
            val screen = activity as LeafletDetailActivity?
            screen?.bonusActiveDealIndex?.listen(
                k(StateSwitchLambda(state as MutableState<Any?>, 3), 6)
            ).let { cancellable ->
                SwitchableDisposable(cancellable, 0)
            }
        }
    }
}
