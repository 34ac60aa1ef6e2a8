package search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import core.CityID
import core.model.CountryID
import sk.kimbinogreen.kimbino.R

/**
 * The country search field of the location picker. It shows the error under the field, if any, and
 * reports every change of text and of focus.
 */
@Composable
fun Search(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit,
    errorText: String?,
    selectedCountryID: CountryID?,
) {
    Column(modifier) {
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth().onFocusChanged(onFocusChange),
            label = { Text(stringResource(R.string.onboarding__search_country)) },
            placeholder = selectedCountryID?.let { { Text(it.value.uppercase()) } },
            isError = errorText != null,
            singleLine = true,
        )
        if (errorText != null) {
            Text(
                errorText,
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}

/**
 * The city search field. It is enabled only while [enabled]; the chosen city shows as the
 * placeholder. When the controlled country changes, the typed text and the chosen city are cleared,
 * since they belonged to the previous country.
 */
@Composable
fun CitySearch(
    modifier: Modifier,
    text: String,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit,
    selectedCountryID: CountryID?,
    enabled: Boolean,
    controlledCountryID: CountryID?,
    selectedCityID: CityID?,
    onCityChange: (CityID?) -> Unit,
) {
    LaunchedEffect(controlledCountryID) {
        if (controlledCountryID != null && controlledCountryID != selectedCountryID) {
            onTextChange("")
            onCityChange(null)
        }
    }
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier.fillMaxWidth().onFocusChanged(onFocusChange),
        enabled = enabled,
        label = { Text(stringResource(R.string.onboarding__search_city)) },
        placeholder = selectedCityID?.let { { Text(it.name) } },
        singleLine = true,
    )
}

/**
 * One row of the city list: the name, clickable, with a divider under it.
 */
fun LazyListScope.cityItem(title: String, onClick: () -> Unit) {
    item(contentType = "CityItem") {
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Text(title, modifier = Modifier.padding(vertical = 12.dp))
            Divider()
        }
    }
}
