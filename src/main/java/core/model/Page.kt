/*
 * Describes one leaflet page with its images, optional size, links and a mutable tracked flag; its
 * identity rests only on the image fields.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
data class Page(
    val thumbnail: URI,
    val image: URI,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val links: List<Link>,
    var pageTracked: Boolean = false,
) : UniqueId {

    /**
     * Uses only the image URI path, so the host and query have no effect on it.
     */
    override val uniqueId: String
        get() = image.path.toString()

    override val summaryValue: String
        get() = hashCode().toString()

    // Pages are compared by hash only; links and tracking state are ignored
    override fun equals(other: Any?): Boolean {
        return other is Page && hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        var result = thumbnail.hashCode()
        result = 31 * result + image.hashCode()
        // A missing size adds 0, so it hashes the same as an explicit 0.
        result = 31 * result + (imageWidth ?: 0)
        result = 31 * result + (imageHeight ?: 0)
        return result
    }
}
