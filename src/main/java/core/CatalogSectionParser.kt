/*
 * Builds a CatalogSection from one JSON object: an optional image URI, the title, a layout type,
 * and a product list in which ParseProductFunction gives every product the caller's colours and
 * affiliate flag.
 */
package core

import core.model.CatalogSection
import core.model.LayoutType
import app.atom.Json
import app.atom.asArrayOrNull
import app.atom.asString
import app.atom.asStringOrNull
import app.atom.child
import java.net.URI

object CatalogSectionParser {
    fun parseCatalogSection(
        obj: Json,
        defaultColor: String,
        primaryColor: String,
        secondaryColor: String,
        isAffiliate: Boolean
    ): CatalogSection {
        val imageFile = obj.child("file").asStringOrNull().let {
            // A missing or empty "file" gives a null image instead of being passed to URI.create.
            if (it.isNullOrEmpty()) null else URI.create(it)
        }
        val name = obj.child("title").asString()
        // Every product carries the leaflet's colours and affiliate flag
        val products = obj.child("products").asArrayOrNull()
            ?.map { ParseProductFunction(it, defaultColor, primaryColor, secondaryColor, isAffiliate) } ?: emptyList()
        val layoutTypeString = obj.child("layout_type").asStringOrNull()
        // Only an exact, case-sensitive enum name matches. A missing value, or an unknown one such
        // as "a_11_11_21_11_11", falls back to A_11_11_21_11_11.
        val layoutType = layoutTypeString?.let { LayoutType.values().firstOrNull { value -> value.name == it } } ?: LayoutType.A_11_11_21_11_11
        return CatalogSection(imageFile, name, layoutType, products)
    }
}
