/*
 * Shows one shop's detail screen as a Compose activity. It takes the shop id from the launching
 * intent and builds a filter from the current country and city. With that filter it selects the
 * shop detail with the city, the same detail without the city, and the shop's favourite flag. Both
 * details feed the tallerio tab, and the with-city detail also feeds the toolbar. A tab row
 * switches between that tab and the branches tab, and an effect resets partner event tracking
 * whenever either detail's tallerio changes.
 */
package ui.screens.shopDetail

import app.activity.toAppCompatActivity
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.core.resetPartnerEventTracked
import app.atom.Content
import app.atom.IdleResult
import app.atom.selectCom
import app.atom.timedValueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import core.model.ShopID
import core.selectLocationData
import core.shops.ShopDetailFilter
import app.ui.leaflet.TabBranches
import app.myaccount.ToolBarText as toolBarText
import shopdetail.TabShopTallerio
import sk.kimbinogreen.kimbino.R
import app.toolbar.TopAppBarWithActions

/**
 * Activity whose whole UI comes from the Content override. Its intent must carry the SHOP_ID extra
 * written by launchShopDetail.
 */
@Keep
class ShopDetailActivity : BaseActivity() {

    /**
     * Reads the shop id and location, then subscribes to the shop data. Those selectors drive the
     * toolbar title and actions, the tracking effect and the tab content, so a change in any of
     * them recomposes the matching parts.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        //there is not much data in the intent, just an integer
        val context = LocalContext.current
        // Gives null when the extra is absent. The 0 default is never used, because hasExtra is
        // checked first.
        val shopIDValue = if (intent.hasExtra(SHOP_ID)) intent.getIntExtra(SHOP_ID, 0) else null
        // Throws if the activity was started without SHOP_ID, so every launch must go through an
        // intent that sets it.
        val shopID = ShopID(shopIDValue!!)
        val coroutineScope = rememberCoroutineScope()

        // 0 is the tallerio tab and 1 the branches tab, matching the order of titles below. Plain
        // remember keeps the index only while this composition lives.
        val selectedTabState = remember {
            mutableIntStateOf(0)
        }
        // TabBarContent receives selectedTabState itself. A tab click writes the same state, which
        // recomposes the TabRow and the content switch below.
        var selectedTabIndex by selectedTabState

        //toolbar state
        val scrollBehaviour = TopAppBarDefaults.enterAlwaysScrollBehavior()

        //get the current LocationData
        val locationData = selectLocationData()

        //shop detail filter with city
        val shopDetailFilter = ShopDetailFilter(
            countryID = locationData.countryID,
            cityID = locationData.cityID,
            shopId = shopID,
        )

        // The shop detail filtered by the current country and city. The same shop is also read
        // without the city below, and both go to the tallerio tab.
        val shopDetailWithCity = selectCom(shopDetailFilter) {
            // A filter with no entry yet gives IdleResult instead of null, so callers see an idle
            // result until the detail is loaded.
            shopDetails[shopDetailFilter] ?: IdleResult
        }

        // Only the shop id is used for the lookup, so the favourite flag is the same for every
        // city. A shop with no entry counts as not followed.
        val isFavoriteShop = selectCom(shopDetailFilter) {
            val shopFavorite = favouriteShops[shopID]
            shopFavorite?.favorite ?: Content(false)
        }
        //shop detail filter without city
        val shopDetailWithoutCity = selectCom(shopDetailFilter.toFilterWithoutCity()) {
            // Same lookup keyed by the filter without its city, so both entries can load and be
            // shown side by side.
            shopDetails[shopDetailFilter.toFilterWithoutCity()] ?: IdleResult
        }

        // The effect is keyed on both the with-city and the without-city tallerio. The without-city
        // tallerio are reset under the same event name.
        disposeEffect(
            shopDetailWithCity.timedValueOrNull()?.tallerio to
                shopDetailWithoutCity.timedValueOrNull()?.tallerio
        ) {
            // The reset runs only once a tallerio value exists. While a detail is still idle or
            // loading, nothing is reset.
            shopDetailWithCity.timedValueOrNull()?.tallerio?.let {
                resetPartnerEventTracked(
                    "shop_detail_shopDetailWithCity",
                    it
                )
            }
            shopDetailWithoutCity.timedValueOrNull()?.tallerio?.let {
                resetPartnerEventTracked(
                    "shop_detail_shopDetailWithCity",
                    it
                )
            }
        }

        // The nested scroll connection lets content scrolling drive the enter-always app bar,
        // which collapses as the list scrolls and comes back on reverse scroll. The title falls
        // back to the generic shops string until the shop name is available.
        Scaffold(
            modifier = Modifier
                .nestedScroll(scrollBehaviour.nestedScrollConnection),
            topBar = {
                TopAppBarWithActions(
                    title = {
                        toolBarText(
                            shopDetailWithCity?.timedValueOrNull()?.name
                                ?: stringResource(R.string.category_detail_shops_title)
                        )
                    },
                    scrollBehavior = scrollBehaviour,
                    onNavigationClick = {
                        context.toAppCompatActivity().finish()
                    },
                    actions = {
                        ShopDetailToolbarContent(
                            locData = locationData,
                            shopID = shopID,
                            shopDetailSelector = shopDetailWithCity,
                            followSelector = isFavoriteShop
                        )(this)
                    },
                )
            },
            content = {

                val titles = listOf(
                    stringResource(id = R.string.tallerio_tab_title),
                    stringResource(id = R.string.branches_tab_title),
                )
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // TabBarContent returns a composable that is invoked here inside the tabs
                    // slot. Its order must match titles, so that index 0 stays the tallerio tab.
                    TabRow(
                        selectedTabIndex = selectedTabIndex,
                        backgroundColor = Color.White,
                        contentColor = colorResource(id = R.color.labels_primary),
                        tabs = {
                            TabBarContent(
                                tabs = titles,
                                selectedState = selectedTabState,
                                scope = coroutineScope
                            )()
                        }
                    )
                    // Any index other than 0 shows the branches tab.
                    if (selectedTabIndex == 0) {
                        // Both detail selectors are passed so the tab can use the city-less detail
                        // too. Ads are always requested here.
                        TabShopTallerio(
                            shopDetailWithCity,
                            shopDetailWithoutCity,
                            filter = shopDetailFilter,
                            loadAds = true
                        )
                    } else {
                        // The branches tab gets only the shop id, without the location filter.
                        TabBranches(
                            id = shopID
                        )
                    }
                }
            }
        )
    }
}
