/*
 * Binds one CityID to a CitySelectedHandler so the call needs no argument.
 */
package onboarding

import core.CityID

class CitySelectAction(
	private val listener: CitySelectedHandler,
	private val cityId: CityID,
) : () -> Unit {

	override fun invoke() {
		listener(cityId)
	}
}
