/*
 * Lighter category record holding only id, name and an optional image.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
public data class CategoryThumbnail(
    override val id: CategoryID,
    override val name: String,
    val image: URI?
) : CategoryIdentifier
