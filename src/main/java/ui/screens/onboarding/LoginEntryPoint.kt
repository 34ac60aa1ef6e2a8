/*
 * Records where the login flow was opened from, so the login screen can choose its exit; the
 * entries without data are singletons, and the data classes carry the context to return to.
 */
package ui.screens.onboarding

import app.actions.Story
import core.model.LeafletType
import core.model.ShopThumbnail
import ui.screens.user.ShopSignInData

sealed class LoginEntryPoint {
    data object FromOnboarding : LoginEntryPoint()
    data object FromHomePageBanner : LoginEntryPoint()
    data object FromTabCards : LoginEntryPoint()
    data object MyAccount : LoginEntryPoint()
    data object No : LoginEntryPoint()
    data object NavigateToMyShopsTab : LoginEntryPoint()
    /**
     * Every field has a default, so FromLeafletDetail() with no arguments is valid and gives
     * leafletId 0.
     */
    data class FromLeafletDetail(
        val leafletId: Long = 0,
        val leafletType: LeafletType? = null,
        val leafletAt: Int? = null,
        val pagePosition: Int? = null,
        val addLink: String? = null
    ) : LoginEntryPoint()
    data class FromShopListLike(
        val shop: ShopSignInData
    ) : LoginEntryPoint()

    data class FromStoriesLike(
        val story: Story
    ) : LoginEntryPoint()

    data class FromStoriesFavoriteRecommendation(
        val shop: ShopThumbnail
    ) : LoginEntryPoint()

    /**
     * A plain object rather than a data object, so its toString has the default class-and-hash
     * form.
     */
    object FromOther : LoginEntryPoint()
}
