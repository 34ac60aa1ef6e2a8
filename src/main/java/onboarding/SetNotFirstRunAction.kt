/*
 * Country-picked callback that ignores the country, sets notFirstRun3 in app preferences and
 * restarts home from the host activity.
 */
package onboarding

import android.content.Context
import app.activity.getAppPreferences
import app.activity.toAppCompatActivity
import core.model.CountryID
import ui.restartHome

class SetNotFirstRunAction(private val context: Context) : (CountryID) -> Unit {

	override fun invoke(country: CountryID) {
		context.toAppCompatActivity().getAppPreferences().notFirstRun3 = true
		restartHome(context.toAppCompatActivity())
	}
}
