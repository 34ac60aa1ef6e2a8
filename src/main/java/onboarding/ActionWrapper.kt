package onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import favourites.tallerio.openFavourites
import ui.LeafletDetailActivity

// Several small actions chosen by kind; the last kind returns the bonus list position.
class ActionWrapper(
	private val action: Any?,
	private val kind: Int,
) : () -> Any? {

	/**
	 * The single-argument constructor uses kind 1, which runs the action.
	 */
	constructor(action: () -> Unit) : this(action, 1)

	override fun invoke(): Any? {
		// Kinds 0 to 3 return Unit; the remaining kind returns the position or null.
		return when(kind) {
			0, 1 -> {
				(action as () -> Unit).invoke()
				Unit
			}
			2 -> {
				(action as Context).openFavourites(null)
				Unit
			}
			3 -> {
				(action as MutableState<() -> Unit>).value.invoke()
				Unit
			}
			else -> (action as LeafletDetailActivity).bonusListPosition.value as Int?
		}
	}
}
