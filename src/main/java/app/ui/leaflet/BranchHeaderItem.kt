/*
 * Adds one lazy-list item that shows the branch header for a city.
 */
package app.ui.leaflet

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.branchHeader(city: String) {
    item {
        BranchHeader(city)
    }
}
