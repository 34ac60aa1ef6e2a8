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
import core.currentPremiumSource
import effects.OnChange
import nativeads.rememberStoriesAdFeed
import pager.Pager
import pager.rememberPagerController
import remoteConfig.RemoteConfig
import sk.kimbinogreen.kimbino.R
import store.dataOrNull
import store.useSelector
import storyui.NavigateIconNext
import timber.log.Timber
import ui.ads.AdUnit

/**
 * Each lambda is stored in an object, so the same instance is passed on every recomposition.
 */
object StoriesComposableSingletons {

    object AnimatedVisibilityContent {
        val content: @Composable (AnimatedVisibilityScope.() -> Unit) = {
            Box {
                NavigateIconNext(null, 0F, null)
            }
        }
    }

    object StoriesContent {
        val content: @Composable () -> Unit = content@{
            // Nothing is drawn until a current item is selected.
            val item = useSelector(StoriesItemSelector) ?: return@content
            val context = LocalContext.current
            val coroutineScope = rememberCoroutineScope()
            val premiumSource = currentPremiumSource()
            val storiesCount = useSelector(StoriesCountSelector)
            val isPaused = remember { mutableStateOf(false) }
            val showNextHint = remember { mutableStateOf(true) }
            val pagerController = rememberPagerController()
            val favoriteShopIds = useSelector(FavoriteShopIdsSelector)
            val suggestedShops = useSelector(SuggestedShopsSelector)
            // Favorite shops are dropped and at most three remain; with no data loaded the list is
            // empty.
            val suggestions = remember(suggestedShops) {
                suggestedShops.dataOrNull()
                    ?.filter { !favoriteShopIds.contains(it.id) }
                    ?.take(3)
                    ?: emptyList()
            }
            val storiesShops = useSelector(StoriesShopsSelector)
            // A null result, from missing shops or unloaded data, leaves the stories and the pager
            // empty.
            var selectedIndex = storiesShops?.dataOrNull()?.indexOf(shopEntryOf(item))
            // indexOf gives -1 when the item's shop is not in the list, so the stories then start
            // from the first shop.
            if (selectedIndex == -1) {
                selectedIndex = 0
            }
            Timber.d("Stories routerSelectedShopIndex: $selectedIndex")
            val remainingShops = if (selectedIndex != null) {
                // Stories start at the selected shop and run to the end: with 6 shops and index 2,
                // shops 2 to 5 are shown.
                storiesShops.dataOrNull()?.subList(selectedIndex, storiesShops?.dataOrNull()?.size ?: 0)
            } else {
                null
            }
            val stories: List<StoriesItem>? = remainingShops?.let { shops ->
                var items: List<StoriesItem> = shops.map { StoriesItem.ShopItem(it) }
                // Ads are only mixed in when native ads are enabled and there is no premium
                // source.
                if (RemoteConfig.showNativeAdsInStories && premiumSource == null && RemoteConfig.loadStoriesAdsInHomePage) {
                    // An ad follows the first story and then every fourth one, never the last one.
                    val withAds = ArrayList<StoriesItem>()
                    var adIndex = 0
                    var firstAdAdded = false
                    items.forEachIndexed { index, shopItem ->
                        withAds.add(shopItem)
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
                try {
                    // When the current item is the suggestions page, that page is appended at the
                    // end instead.
                    if (item is StoriesItem.Suggestions) {
                        items = items + listOf(StoriesItem.Suggestions)
                    } else if (storiesCount > 3L && suggestions.size >= 3) {
                        // The suggestions page goes right after the third shop story.
                        var shopCount = 0
                        var insertAt: Int? = null
                        // Ads are skipped in the count, so for shop, ad, shop, shop the third shop
                        // is at index 3 and the page goes in at 4.
                        for ((index, story) in items.withIndex()) {
                            if (story is StoriesItem.ShopItem) {
                                shopCount++
                            }
                            if (shopCount == 3) {
                                insertAt = index + 1
                                break
                            }
                        }
                        // With fewer than three shop stories, no suggestions page is inserted.
                        if (insertAt != null) {
                            val withSuggestions = items.toMutableList()
                            withSuggestions.add(insertAt, StoriesItem.Suggestions)
                            items = withSuggestions
                        }
                    }
                } catch (e: Exception) {
                }
                items
            }
            // Items without a shop entry appear as "null" in this log line.
            val shopNames = stories?.map { shopEntryOf(it)?.name }?.joinToString()
            Timber.d("Stories filtered shops $shopNames")
            val startTime = remember { mutableStateOf(0L) }
            val viewedItems = remember { mutableStateOf<List<Any>>(emptyList()) }
            // Keyed on the item, so the scroll check runs again whenever the current item changes.
            LaunchedEffect(item, remember(item, pagerController) { PagerScrollEffect(item, pagerController) })
            OnChange(suggestedShops, remember(suggestedShops) { SuggestionsChangeAction(suggestedShops) })
            OnChange(pagerController.currentPage, PageChangeAction(pagerController, stories, storiesShops))
            // Keyed on Unit, so it is set up once when the screen enters and disposed when it
            // leaves.
            DisposableEffect(Unit, StoriesLifecycleEffect(context, showNextHint, startTime, viewedItems, isPaused))
            LaunchedEffect(Unit, remember { NextHintEffect(showNextHint) })
            val containerWidth = remember { mutableStateOf(0F) }
            val adFeed = rememberStoriesAdFeed(
                AdUnit.StoriesNativeAd,
                RemoteConfig.showNativeAdsInStories && premiumSource == null
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned(remember { ContainerWidthUpdater(containerWidth) })
            ) {
                Image(
                    painter = painterResource(R.drawable.background_blurred),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    alpha = 0.995F
                )
                // With no stories, the pager has zero pages.
                Pager(stories?.size ?: 0, Modifier.fillMaxSize(), pagerController) { page ->
                    StoryPage(
                        page,
                        pagerController,
                        stories,
                        containerWidth,
                        adFeed,
                        suggestions,
                        coroutineScope,
                        viewedItems,
                        isPaused
                    )
                }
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
