package app.actions

import core.model.ShopID
import java.net.URI

/**
 * A shop's story entry with its logo, name, top flag and tallerio.
 */
data class Story(
    val id: ShopID,
    val logo: URI,
    val shopName: String,
    val isTop: Boolean,
    val storyTallerio: List<StoryLeaflet>
)
