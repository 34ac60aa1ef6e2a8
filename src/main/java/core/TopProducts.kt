/*
 * Holds an optional list of strings, which stays null unless one is supplied.
 */
package core

import androidx.annotation.Keep

@Keep
data class TopProducts(val list: List<String>? = null)
