/*
 * Wraps a String value; equality and hashCode compare only that string.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class Token(
    val value: String,
)
