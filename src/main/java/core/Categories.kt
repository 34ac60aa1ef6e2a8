/*
 * Pairs the loaded categories with their events in one immutable value.
 */
package core

import androidx.annotation.Keep
import core.model.Category
import core.model.KimbinoEvent

@Keep
data class Categories(
    val categories: List<Category>,
    val events: List<KimbinoEvent>
)
