/*
 * Draws the top app bar with the logo as its title, the given scroll behaviour, and the country
 * picker and search actions for the given country.
 */
package ui

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import core.model.CountryID
import app.toolbar.TopAppBarWithActions

class TopBarContentWrapper(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val countryId: CountryID
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBarWithActions(
            title = TabHomeComposables.logoLambda,
            scrollBehavior = scrollBehavior,
            actions = CountryToolbarRow(countryId)
        )
    }
}
