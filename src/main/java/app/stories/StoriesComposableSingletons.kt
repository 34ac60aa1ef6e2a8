/*
 * Builds the stories screen from composable lambdas held in singleton objects. StoriesContent
 * reads the selected item, the stories, the similar shops and the favourites through selectCom. It
 * cuts the stories so they start at the selected shop, adds native ad pages and perhaps one
 * suggestions page, and passes the list to a horizontal pager. Effects keyed on the item, the
 * current page and the screen's lifetime are started around the pager. AnimatedVisibilityContent
 * draws the next-page hint that fades over the pager's right edge.
 */
package app.stories

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.actions.Story
import app.atom.IdleResult
import app.atom.selectCom
import app.atom.timedValueOrNull
import app.compose.disposeEffect
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import components.NativeAdLoader
import core.isPremiumCom
import remoteConfig.RemoteConfig
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.ads.AdUnit
import ui.stories.components.NavigateIconNext

@OptIn(ExperimentalPagerApi::class)
object StoriesComposableSingletons {

    object AnimatedVisibilityContent {
        /**
         * Held in an object, so one lambda instance serves every use of the hint.
         */
        val content: @Composable (AnimatedVisibilityScope.() -> Unit) = {
            Box {
                NavigateIconNext()
            }
        }
    }

    object StoriesContent {
        val content: @Composable () -> Unit = content@{
            // With no storiesShop selected, the lambda returns before any state, effect or layout
            // below is created.
            val item = selectCom { storiesShop } ?: return@content
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            val premiumSource = isPremiumCom()
            val daysSinceRecommendation = selectCom { sessionCounter.durationInDaysFromLastRecommendationShown }
            val recommendationShown = remember { mutableStateOf(false) }
            val showNextHint = remember { mutableStateOf(true) }
            val pagerState = rememberPagerState()
            val favoriteShopIds = selectCom { favouriteShops.keys }
            val suggestedShops = selectCom { shopsSimilar }
            // Recomputed only when the similar shops or the favourites change. Favourites are
            // dropped and at most three are kept: 5 similar shops with 2 favourites leave 3.
            val suggestions = remember(suggestedShops, favoriteShopIds) {
                suggestedShops.timedValueOrNull()
                    ?.filter { !favoriteShopIds.contains(it.id) }
                    ?.take(3)
                    ?: emptyList()
            }
            val storiesState = selectCom { stories }
            val storiesShops: List<Story>? = storiesState.timedValueOrNull()
            // A null result, from unloaded stories, leaves the stories and the pager empty.
            val currentStory = item.toStory()
            // Null while stories are not loaded, which makes remainingShops and stories null and
            // gives the pager 0 pages.
            var selectedIndex = storiesShops?.indexOfFirst { it.id == currentStory?.id }
            // indexOfFirst gives -1 when the item's shop is not in the list (or the item is the
            // suggestions page), so the stories then start from the first shop.
            if (selectedIndex == -1) {
                selectedIndex = 0
            }
            Timber.d("Stories routerSelectedShopIndex: $selectedIndex")
            // Keeps the selected shop and every shop after it: with 6 shops and index 2, shops 2
            // to 5 remain, 4 in all.
            val remainingShops = if (selectedIndex != null) {
                storiesShops?.subList(selectedIndex, storiesShops.size)
            } else {
                null
            }
            val stories: List<StoriesItem>? = remainingShops?.let { shops ->
                var items: List<StoriesItem> = shops.map { StoriesItem.StoryItem(it) }
                // Ad pages need both remote flags and no premium value. adIndex numbers the ads
                // from 0.
                if (RemoteConfig.showNativeAdsInStories && premiumSource == null && RemoteConfig.loadStoriesAdsInHomePage) {
                    // An ad follows the first story and then every fourth one, never the last one.
                    val withAds = ArrayList<StoriesItem>()
                    var adIndex = 0
                    var firstAdAdded = false
                    items.forEachIndexed { index, shopItem ->
                        withAds.add(shopItem)
                        // firstAdAdded is false only at index 0, so the else branch matters from
                        // index 4 on. With 6 stories (lastIndex 5) the list is S0 A0 S1 S2 S3 S4
                        // A1 S5. With 5 stories no second ad appears, because 4 is not below 4.
                        if (index == 0 && !firstAdAdded) {
                            withAds.add(StoriesItem.AdItem(adIndex))
                            adIndex++
                            firstAdAdded = true
                        } else if (index % 4 == 0 && index < items.lastIndex && firstAdAdded) {
                            withAds.add(StoriesItem.AdItem(adIndex))
                            adIndex++
                        }
                    }
                    items = withAds
                }
                // If placing the suggestions page throws, the exception is dropped and items keeps
                // its last assigned list.
                try {
                    // When the opened item is the suggestions page, it is appended at the end.
                    // PagerScrollEffect then scrolls to page 0.
                    if (item is StoriesItem.PlaceholderItem) {
                        items = items + listOf(StoriesItem.PlaceholderItem)
                    } else if (daysSinceRecommendation > 3L && suggestions.size >= 3) {
                        // The suggestions page goes right after the third shop story.
                        var shopCount = 0
                        var insertAt: Int? = null
                        for ((index, story) in items.withIndex()) {
                            if (story is StoriesItem.StoryItem) {
                                shopCount++
                            }
                            if (shopCount == 3) {
                                insertAt = index + 1
                                break
                            }
                        }
                        if (insertAt != null) {
                            val withSuggestions = items.toMutableList()
                            withSuggestions.add(insertAt, StoriesItem.PlaceholderItem)
                            items = withSuggestions
                        }
                    }
                } catch (e: Exception) {
                }
                items
            }
            // Ads and the suggestions page have no shop and appear as "null" in this log line.
            val shopNames = stories?.map { it.toStory()?.shopName }?.joinToString()
            Timber.d("Stories filtered shops $shopNames")
            val startTime = remember { mutableStateOf(0L) }
            val viewedItems = remember { mutableStateOf<List<Int>>(emptyList()) }
            // The effect is remembered per item and pager state, and it relaunches whenever item
            // changes.
            LaunchedEffect(item, remember(item, pagerState) { PagerScrollEffect(item, pagerState) })
            disposeEffect(suggestedShops, remember(suggestedShops) { LoadPopularShopsAction(suggestedShops) })
            // Keyed on the current page, so a new LoadStoriesIfNeeded runs on each page change. It
            // gets its own ArrayList copy of the pages, and IdleResult when the state is null.
            disposeEffect(pagerState.currentPage, LoadStoriesIfNeeded(pagerState, stories?.let { ArrayList(it) }, storiesState ?: IdleResult))
            // The Unit key sets this effect up once for the whole time the screen is shown.
            DisposableEffect(Unit, ScreenViewEffect(context, showNextHint, startTime, viewedItems, recommendationShown))
            LaunchedEffect(Unit, remember { HideAfterDelay(showNextHint) })
            // Filled in by MaxWidthTracker during layout and read by each page's content.
            val containerWidth = remember { mutableStateOf(0F) }
            val showAds = RemoteConfig.showNativeAdsInStories && premiumSource == null
            // showAds does not check loadStoriesAdsInHomePage, so this loader can exist while no
            // ad pages were added. It is rebuilt only when showAds changes.
            val adFeed = remember(showAds) { NativeAdLoader(context, AdUnit.StoriesNativeAd, showAds) }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned(remember { MaxWidthTracker(containerWidth) })
            ) {
                // Drawn first, so it stays behind the pager.
                Image(
                    painter = painterResource(R.drawable.background_blurred),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    alpha = 0.995F
                )
                // A new StoriesPagerContent is built for each page and called with the pager scope
                // and the page index.
                HorizontalPager(count = stories?.size ?: 0, modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
                    StoriesPagerContent(
                        pagerState,
                        stories,
                        containerWidth,
                        adFeed,
                        suggestions,
                        coroutineScope,
                        viewedItems,
                        recommendationShown
                    )(this, page)
                }
                // Shown while showNextHint is true, which HideAfterDelay switches off. It fades in
                // over 1000 ms and out over 700 ms.
                AnimatedVisibility(
                    visible = showNextHint.value,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    enter = fadeIn(tween(1000)),
                    exit = fadeOut(tween(700)),
                    content = AnimatedVisibilityContent.content
                )
            }
        }
    }
}
