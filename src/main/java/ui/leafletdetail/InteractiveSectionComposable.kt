/*
 * Renders the header of an interactive catalog section in Compose: a 6dp spacer, then the header
 * with the section title, its file as a string or null, and a resolved colour. The colour comes
 * from parsing the first product's default colour, with the blue resource colour passed in as the
 * default.
 */
package ui.leafletdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.leaflet.detail.InteractiveHeader as interactiveHeader
import app.leaflet.detail.parseColorOrDefault
import core.model.CatalogSection
import sk.kimbinogreen.kimbino.R

class InteractiveSectionComposable(private val section: CatalogSection) {
    @Composable
    operator fun invoke() {
        Spacer(Modifier.size(6.dp))
        // An empty section, or a first product with no default colour, gives an empty string here.
        val defaultColor = section.products.firstOrNull()?.defaultColor ?: ""
        val color = parseColorOrDefault(
            colorResource(R.color.interactive_leaflet_blue), defaultColor
        )
        interactiveHeader(
            Modifier.padding(top = 6.dp),
            section.title,
            section.file?.toString(),
            color,
            null
        )
    }
}
