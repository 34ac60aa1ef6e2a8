/*
 * Lists General entries per CountryID, each beside an optional Long.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID

@Keep
internal data class GeneralHelperMap(
    val general: List<Pair<CountryID, Pair<General, Long?>>>
)
