/*
 * Lazy list item that shows the clickable current-location item with no modifier and calls the
 * stored handler on click.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import citypicker.CityItemClickHandler

class PickCityItemLambda(private val onClick: CityItemClickHandler) :
		@Composable LazyItemScope.() -> Unit {

	@Composable
	override fun invoke(scope: LazyItemScope) {
		clickableUseMyCurrentLocationItem(null, { onClick() })
	}
}
