/*
 * Event record shaped like a category but with a required image, keyed for uniqueness by its
 * numeric CategoryID.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
public data class KimbinoEvent(
    val image: URI,
    override val name: String,
    override val id: CategoryID
    ) : CategoryIdentifier, UniqueId {

    override val uniqueId: String
        get() = id.value.toString()

    /**
     * Hash over image, name and id, so any field change alters it.
     */
    override val summaryValue: String
        get() = hashCode().toString()
    }
