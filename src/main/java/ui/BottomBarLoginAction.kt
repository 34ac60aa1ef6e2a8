/*
 * Runs after login from the bottom bar and resumes what the user started before logging in, based
 * on the login flow's entry point. From leaflet detail it opens a leaflet. From a story like or a
 * favourite recommendation it posts a story-open event and then a shop-like event through
 * AppGlobals.checkNotFull.
 */
package ui

import android.content.Context
import app.activity.toAppCompatActivity
import app.core.StoriesE
import app.events.AppGlobals
import core.shops.ShopLikeE
import zalbeLor.FE
import app.stories.StoriesItem
import timber.log.Timber
import ui.screens.onboarding.LoginEntryPoint

internal class BottomBarLoginAction(private val nav: BottomBarNav, private val context: Context) : Function0<Unit> {
    override fun invoke() {
        Timber.d("bottomBarNav.loginFlow: ${nav.loginFlow}")

        // Nothing to resume without a pending login flow.
        if (nav.loginFlow == null) return

        // The cast targets a nullable type, so a null nav gives null here instead of throwing. A
        // non-null value of another type would throw.
        val entryPoint = nav.loginFlow.nav as LoginEntryPoint?
        if (entryPoint != null) {
            // Entry points other than these three fall through every branch and do nothing.
            if (entryPoint is LoginEntryPoint.FromLeafletDetail) {
                val targetContext = context.toAppCompatActivity()
                LeafletUtils.openLeaflet(targetContext, 0, null, null, null, null, null)
            } else if (entryPoint is LoginEntryPoint.FromStoriesLike) {
                val story = entryPoint.story

                // The story is posted for opening before the like, using the story's own ID and
                // shop name.
                AppGlobals.checkNotFull(StoriesE.Open(StoriesItem.StoryItem(story)))

                AppGlobals.checkNotFull(
                    ShopLikeE.Like(
                        id = story.id,
                        shopName = story.shopName,
                        location = FE.FollowShopLocation.StoriesAddFavoriteButton,
                    )
                )
            } else if (entryPoint is LoginEntryPoint.FromStoriesFavoriteRecommendation) {
                // There is no story here, so the placeholder item is opened and the recommended
                // shop's ID and name are used for the like.
                AppGlobals.checkNotFull(StoriesE.Open(StoriesItem.PlaceholderItem))

                val shop = entryPoint.shop

                AppGlobals.checkNotFull(
                    ShopLikeE.Like(
                        id = shop.shopId,
                        shopName = shop.name,
                        location = FE.FollowShopLocation.StoriesFavoriteRecommendation,
                    )
                )
            }
        }
    }
}
