package onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.events.AppGlobals
import core.SetCityE
import core.model.CountryID

/**
 * Handles the selection of a [CountryID].
 *
 * [CityLoadAction] is responsible for:
 * - Dispatching a [SetCityE.Load] event for the selected country
 * - Hiding the software keyboard if a controller is available
 * - Resetting the city text input field
 *
 * Does nothing if no country is selected.
 *
 * @param countryId The ID of the selected country, or null if no country is selected
 * @param keyboardController Controller for managing software keyboard visibility
 * @param cityText Mutable state holder for the city input text field
 */

internal class CityLoadAction(
    private val countryId: CountryID?,
    private val keyboardController: SoftwareKeyboardController?,
    private val cityText: MutableState<String?>
) : () -> Unit {

    /**
     * With no country, this returns before hiding the keyboard or clearing the text, so both stay
     * as they are.
     */
    override fun invoke() {

        val id = countryId

        /**
         * Dispatch a city load event if a country is selected.
         */

        if (id != null) {
            // Dispatched before the keyboard is hidden and the text cleared.
            AppGlobals.checkNotFull(SetCityE.Load(id))
        }

        else return

        /**
         * Hide the soft keyboard.
         */

        keyboardController?.hide()

        /**
         * Reset city text field.
         */

        cityText.value = null
    }
}
