/*
 * Holds categories keyed by CategoryID; a default instance has an empty map.
 */
package core

import core.model.Category
import core.model.CategoryID

data class CategoryResource(
    val map: Map<CategoryID, Category> = emptyMap()
)
