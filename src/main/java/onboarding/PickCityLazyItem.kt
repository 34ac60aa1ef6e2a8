package onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.atom.TypedBase
import app.tallerio.favorites.FavoriteTallerioRow
import com.seldavel.tallerio.TallerioFilter
import core.CityID

// Kind 0 renders a city row, any other kind the favourite tallerio row.
class PickCityLazyItem(
	private val kind: Int,
	private val item: Any,
	private val listener: Any,
) {

	@Composable
	operator fun invoke(scope: LazyItemScope) {
		when(kind) {
			0 -> {
				(item as CityID)
				(listener as CitySelectedHandler)
				// The row shows the city name, and a click reports this city id.
				useMyClosestCityItem(CitySelectAction(listener, item), item.name)
			}
			else -> {
				// Any other kind expects a TypedBase and a TallerioFilter.
				FavoriteTallerioRow(item as TypedBase<*, *>, listener as TallerioFilter)
			}
		}
	}
}
