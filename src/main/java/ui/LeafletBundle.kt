/*
 * Holds what is needed to open one leaflet; field-level @Keep keeps its backing field names
 * unchanged when the code is shrunk.
 */
package ui

import androidx.annotation.Keep
import core.model.LeafletID
import core.model.LeafletType
import core.model.Link
import notifications.DestinationWrapper

@Keep
data class LeafletBundle(
    @field:Keep val leafletID: LeafletID,
    @field:Keep val enteredFrom: String?,
    @field:Keep val pagePosition: Int?,
    @field:Keep val leafletType: LeafletType,
    @field:Keep val addProductLink: Link?,
    @field:Keep val notificationDes: DestinationWrapper?
)
