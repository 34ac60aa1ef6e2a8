/*
 * Adapts an add-item callback to one of two receivers chosen by mode. With 0 the receiver must be
 * a KeyboardActionScope and the callback runs at once. Any other mode treats the receiver as an
 * ErrorViewBinding and wires its retry button to the callback.
 */
package app.shoppinglist.components

import android.view.View
import androidx.compose.foundation.text.KeyboardActionScope
import databinding.ErrorViewBinding
import ui.OnClickAdapter

@Suppress("ClassName")
class InputActionHandler(private val addItem: () -> Unit, private val mode: Int): (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                // A receiver of any other type throws ClassCastException before addItem runs.
                receiver as KeyboardActionScope
                addItem()
            }
            else -> {
                // Shows the bound view and routes its button clicks to the callback
                val binding = receiver as ErrorViewBinding
                val root: View = binding.root
                root.visibility = View.VISIBLE
                binding.retryButton.setOnClickListener(OnClickAdapter(addItem))
            }
        }
    }
}
