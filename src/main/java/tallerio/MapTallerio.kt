package tallerio

import app.atom.Content
import core.AppState
import core.CityID
import core.model.CountryID

/**
 * A state selector for the city closest to the device in the country [countryId]: the first city
 * of the geo city list (sorted by distance), or null until that list has loaded.
 */
fun mapTallerio(countryId: CountryID): AppState.() -> CityID? = {
    (cityListGeo[countryId] as? Content)?.value?.cityList?.firstOrNull()
}
