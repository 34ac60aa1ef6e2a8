/*
 * Composes a single page of the stories pager for the index passed to invoke, but only near the
 * current page and while visibilityState is non-zero. The page's StoriesItem selects the content.
 * Ad pages share one loaded native ad from NativeAdLoader through its pendingRequestId claim.
 * Story pages record seen story ids and render Stories. The placeholder renders FavoritePicker.
 * This package's action classes close the stories on the last page and otherwise launch
 * advancePage.
 */
package app.stories

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.zalbeLor.AllScreens
import core.model.Shop
import kotlinx.coroutines.CoroutineScope
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import components.*
import ui.ads.*
import ui.stories.components.Indicator
import kotlin.math.abs

class StoriesPagerContent(
    private val pager: PagerState,
    private val items: List<StoriesItem>?,
    private val visibilityState: MutableState<Float>,
    private val adController: NativeAdLoader,
    private val shops: List<Shop>,
    private val scope: CoroutineScope,
    private val seenIndicesState: MutableState<List<Int>>,
    private val showFlagState: MutableState<Boolean>
    ) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        adPage: Int
    ) {
        // Pages more than two away from the current one render nothing: with currentPage 5, adPage
        // 7 gives 2 and renders, while adPage 8 gives 3 and is skipped.
        if (abs(pager.currentPage - adPage) < 3 && visibilityState.value != 0f) {
            // A null items list or an index past its end yields no item, so the page stays empty.
            val item = items?.getOrNull(adPage)
            item?.let { it ->
                when (it) {
                    is StoriesItem.AdItem -> {
                        val targetAdId = it.adIndex
                        val loadedAd = adController.adState.value

                        // Once this slot holds the claim on a loaded ad, any retry task still
                        // posted on mainHandler is removed and cleared.
                        if (loadedAd != null && adController.pendingRequestId == targetAdId) {
                            adController.retryTask?.let {
                                adController.mainHandler.removeCallbacks(it)
                                adController.retryTask = null
                            }
                        }

                        // The first slot that sees a loaded ad claims it
                        if (loadedAd != null && adController.pendingRequestId == null) {
                            adController.pendingRequestId = targetAdId
                        }

                        // Only the slot whose adIndex matches the claim shows the ad. If ad slots
                        // 1 and 2 both see a loaded ad and slot 1 composes first, slot 2 gets
                        // null. AdRevenueTracker.attach runs on every composition in which this
                        // slot shows the ad.
                        val shownAd = if (loadedAd != null && adController.pendingRequestId == targetAdId) {
                            AdRevenueTracker.attach(
                                adController.context,
                                loadedAd,
                                adController.adUnit,
                                AllScreens.Stories
                            )
                            loadedAd
                        } else {
                            null
                        }

                        // Keyed on targetAdId, so the effect is disposed and restarted when this
                        // slot's ad index changes.
                        DisposableEffect(targetAdId, ReloadEffectFactory(adController, targetAdId))

                        // True whenever the current page holds any ad, not necessarily this one.
                        val isAdCurrent = items?.getOrNull(pager.currentPage) is StoriesItem.AdItem

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // When the indicator's animation ends, NextStoryAction closes the
                                // stories on the last page and otherwise advances.
                                Indicator(
                                    modifier = Modifier
                                        .padding(top = 11.dp, bottom = 8.dp)
                                        .weight(1f)
                                        .height(12.dp),
                                    indicatorBackgroundColor = Color.LightGray,
                                    indicatorProgressColor = Color.White,
                                    isShopActiveInPager = isAdCurrent,
                                    pagerState = pager,
                                    onAnimationEnd = NextStoryAction(pager, scope)
                                )
                            }

                            // Without a claimed ad, only the indicator row is shown.
                            shownAd?.let {
                                AdHolderNativeCompose(it)
                            }
                        }
                    }

                    is StoriesItem.StoryItem -> {
                        val story = it.story
                        // While this page is current, its story id moves to the front of the seen
                        // list, and distinct keeps the first occurrence, so [3, 1] with id 1
                        // becomes [1, 3].
                        if (adPage == pager.currentPage) {
                            seenIndicesState.value =
                                (listOf(story.id.value) + seenIndicesState.value).distinct()
                        }

                        // autoAdvance is true only when both ids are non-null and equal, that is,
                        // when this page's story id matches the current page's.
                        val pageShopId = items?.getOrNull(adPage)?.toStory()?.id?.value
                        val currentShopId = items?.getOrNull(pager.currentPage)?.toStory()?.id?.value
                        Stories(
                            story = story,
                            pagerState = pager,
                            onLeafletSelected = LeafletSeenHandler(story),
                            autoAdvance = pageShopId != null && currentShopId != null && pageShopId == currentShopId,
                            onFinished = DelayedNextStoryAction(pager, scope),
                            close = CloseStoriesAction
                        )
                    }

                    is StoriesItem.PlaceholderItem -> {
                        // remember keeps one SetFlagTrue across recompositions, so FavoritePicker
                        // receives the same callback instance.
                        val setFlagTrue = remember {
                            SetFlagTrue(showFlagState)
                        }

                        // filteredShops gets a new ArrayList of all items, which is empty when
                        // items is null.
                        FavoritePicker(
                            filteredShops = ArrayList(items.orEmpty()),
                            shopList = shops,
                            pagerState = pager,
                            scope = scope,
                            close = CloseStoriesHandler,
                            onShown = setFlagTrue
                        )
                    }
                }
            }
        }
    }
}
