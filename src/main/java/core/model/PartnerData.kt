/*
 * Holds a partner's identifier, name, available actions and tracking UUID as one immutable value.
 */
package core.model

import androidx.annotation.Keep
import partner.PartnerActions

@Keep
data class PartnerData(
    val id: PartnerID,

    val name: String,

    val actions: PartnerActions,

    val trackUuid: String
)
