package onboarding

import androidx.compose.runtime.MutableState
import cityformat.CityNameFormatter
import cityinfo.CityAvailability
import citypicker.CityItemClickHandler
import ui.screens.tabShoppingCard.FinishAction

// Several small actions chosen by kind; kind 2 yields the city names instead of Unit.
class ActionClickLambda(
	private val target: Any?,
	private val kind: Int,
) : () -> Any {

	override fun invoke(): Any {
		// Each kind casts target to a different type, so kind and target must be built together.
		return when (kind) {
			0 -> {
				(target as CityItemClickHandler)()
				Unit
			}
			1 -> {
				(target as FinishAction)()
				Unit
			}
			2 -> {
				val city = target as CityAvailability
				// Returns one formatted name only when tallerio are available, else an empty list.
				if (city.isTallerioAvailable) listOf(CityNameFormatter.format(city.city)) else emptyList()
			}
			3 -> {
				(target as MutableState<Boolean>).value = true
				Unit
			}
			else -> {
				(target as () -> Unit)()
				Unit
			}
		}
	}
}
