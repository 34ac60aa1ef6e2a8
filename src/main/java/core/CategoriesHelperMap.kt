/*
 * Wraps Categories with an optional Long timestamp and is visible only inside this module.
 */
package core

import androidx.annotation.Keep

@Keep
internal data class CategoriesHelperMap(
    val categories: Categories,
    val timeStamp: Long?
)
