/*
 * Event view with id, name and a required, non-null image.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
public data class KimbinoEventThumbnail(
    override val id: CategoryID,
    override val name: String,
    val image: URI
) : CategoryIdentifier
