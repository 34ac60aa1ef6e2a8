/*
 * Lays out a fixed column of location rows, one of each item type. The column is top-aligned and
 * centered horizontally, with an 8 dp spacer between neighbouring rows.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

internal val CountryListLambda: @Composable () -> Unit = {
    Column(
        modifier= Modifier,
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.CenterHorizontally,
    ) {
        // Every click handler passed in this column is an empty lambda, so tapping any row changes
        // nothing.
        currentLocationError(onClick = {})
        Spacer(modifier= Modifier.height(8.dp),)
        currentLocationNotSupportedItem()
        Spacer(modifier= Modifier.height(8.dp),)
        // Slovakia's flag and name are fixed here, and the city rows below all use the literal
        // Praha.
        useMyCurrentLocationItem(R.drawable.flag_circle_slovakia, stringResource(R.string.country_slovakia), {})
        Spacer(modifier= Modifier.height(8.dp),)
        locationItem(icon = R.drawable.flag_circle_slovakia, title = stringResource(R.string.country_slovakia))
        Spacer(modifier= Modifier.height(8.dp),)
        cityItem(Modifier, "Praha", {})
        Spacer(modifier= Modifier.height(8.dp),)
        clickableUseMyCurrentLocationItem(Modifier, {})
        Spacer(modifier= Modifier.height(8.dp),)
        useMyClosestCityItem({}, "Praha")
    }
}
