/*
 * Wraps a locality identifier string so it is typed apart from other strings.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class LocalityID(val value: String)
