/*
 * A single Function1 whose behaviour depends on kind. With kind 0 the argument is a FocusState,
 * and gaining focus scrolls a region into view. Any other kind binds a search-history row's text
 * and click handling. arg1 and arg2 are cast to different types in each branch, so each kind must
 * come with matching arguments or the casts throw ClassCastException.
 */
package app.ui.common2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import app.ui.favoriteproducts.ActionDispatcher2
import databinding.SearchHistoryItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.screens.CardClickListener4

class FocusAndItemBinder(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val focusState = p1 as FocusState
                if (focusState.isFocused) {
                    @Suppress("UNCHECKED_CAST")
                    val coroutineScope = arg1 as CoroutineScope
                    val bringIntoViewRequester = arg2 as BringIntoViewRequester
                    coroutineScope.launch {
                        // Suspending briefly moves the request out of the focus callback into a
                        // later step of the coroutine.
                        delay(1)
                        // The rectangle is zero wide and runs from 0 to 1200 px down the
                        // requester's item, asking its parents to reveal that height.
                        bringIntoViewRequester.bringIntoView( Rect(0f, 0f, 0f, 1200f))
                    }
                }
            }
            else -> {
                val binding = p1 as SearchHistoryItemBinding
                binding.textView.text = arg1 as String
                @Suppress("UNCHECKED_CAST")
                val actionDispatcher = arg2 as ActionDispatcher2
                // Setting the listener replaces any earlier one, so a reused row keeps only the
                // latest dispatcher.
                binding.cardView.setOnClickListener(
                    CardClickListener4(
                        binding.cardView,
                        actionDispatcher
                    )
                )
            }
        }
    }
}
