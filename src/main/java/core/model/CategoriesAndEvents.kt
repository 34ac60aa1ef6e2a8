/*
 * Holds a category list and an event list as one value.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class CategoriesAndEvents(
        val categories: List<Category>,
        val events: List<KimbinoEvent>
)
