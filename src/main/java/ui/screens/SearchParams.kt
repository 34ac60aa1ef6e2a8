/*
 * Holds an optional search term, null by default, as a data class.
 */
package ui.screens

import androidx.annotation.Keep

@Keep
internal data class SearchParams(
    val searchTerm: String? = null,
)
