/*
 * Shows one branch's detail screen, driven by a Gson-encoded BranchDetailParams in the launching
 * intent. When params exist, it builds filters for the branch and the shop and reads their
 * loadables through selectCom. Inside disposeEffect blocks keyed on those filters, it posts load
 * events to AppGlobals.checkNotFull. The branch loadable picks what is drawn: a full-screen
 * spinner, or a Scaffold whose top bar shows the address and today's hours and whose body is
 * ShopListBody. Both shop loadables and the map camera go to ShopListBody. On destroy, a
 * SetBranchE.ClearId event is posted.
 */
package ui.screens.tabTallerio

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import core.BranchesDetailE
import core.BranchesDetailFilter
import core.SetBranchE
import core.isPremiumCom as isPremium
import core.selectLocationData
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import app.getGson
import app.core.resetPartnerEventTracked
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult as LoadingResult
import app.atom.isPending
import app.atom.selectCom
import app.atom.timedValueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.events.AppGlobals
import app.billing.formatAddress
import app.toolbar.FullscreenLoadingIndicator
import com.google.maps.android.compose.CameraPositionState as MapCameraState
import scaffold.AppScaffoldComposable
import app.activity.findAppCompatActivity
import java.util.Calendar
import ui.ads.AdsState
import sk.kimbinogreen.kimbino.R

@Keep
class BranchDetailComposeActivity : BaseActivity() {

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // The extra is keyed by BranchDetailParams' class name; without it params is null and the
        // whole body below is skipped, so nothing is drawn.
        val params = findAppCompatActivity(LocalContext.current).intent.run {
            if (hasExtra(BranchDetailParams::class.java.name)) {
                getGson().fromJson(
                    getStringExtra(BranchDetailParams::class.java.name),
                    BranchDetailParams::class.java
                )
            } else {
                null
            }
        }

        val context = LocalContext.current
        val isPremium = isPremium()
        val countryId = selectCom { countryID }
        val cityId = selectCom { currentCity }
        val isPartnerTracked = remember { mutableStateOf(false) }
        // Holds the shop reload lambda; it is reassigned on each composition where params is
        // non-null, so callers that read it get the current filter's loader.
        var resetLeafletData by remember { mutableStateOf<(() -> Unit)?>(null) }
        val locData = selectLocationData()
        val adsState = AdsState(emptyList())
        // Remembered per params; when a branchID is present the lambda posts SetBranchE.Set with
        // it, and it is handed to disposeEffect keyed on params.
        val dispose = remember(params) {
            {
                if (params != null) {
                    params.branchID?.let { AppGlobals.checkNotFull(SetBranchE.Set(it)) }
                }
            }
        }
        disposeEffect(params, dispose)

        if (params != null) {
            // The branch filter takes countryID from the store, while the shop filter takes
            // country and city from selectLocationData, so the two can differ.
            val branchFilter = BranchesDetailFilter(countryId, params.branchID, params.sef)
            val branchLoadable = selectCom { branchDetail[branchFilter] }

            val shopDetailFilter = ShopDetailFilter(locData.countryID, locData.cityID, params.shopID)
            // A missing map entry falls back to LoadingResult. The second loadable reads the same
            // shop keyed without the city.
            val shopDetailLoadable = selectCom(shopDetailFilter) { shopDetails[shopDetailFilter] ?: LoadingResult }
            val shopDetailFilterWithoutCity = shopDetailFilter.toFilterWithoutCity()
            val shopDetail2Loadable =
                selectCom(shopDetailFilterWithoutCity) { shopDetails[shopDetailFilter.toFilterWithoutCity()] ?: LoadingResult }
            // Remembered per shopDetailFilter and copied into resetLeafletData. resetAll and
            // tryAgain are remembered with no key and go through that state variable, so they
            // still reload the current filter.
            val resetShopData = remember(shopDetailFilter) {
                { ShopDetailE.LoadShop(shopDetailFilter).let { AppGlobals.checkNotFull(it) } }
            }.also { resetLeafletData = it }
            val resetAll: () -> Unit = remember { { resetLeafletData?.invoke() } }
            disposeEffect(shopDetailFilter, resetAll)

            // Partner tracking for branch_detail is reset only once the shop detail holds
            // tallerio. It reruns whenever the loadable changes.
            disposeEffect(shopDetailLoadable) {
                shopDetailLoadable.timedValueOrNull()?.tallerio?.let {
                    resetPartnerEventTracked("branch_detail", it)
                }
            }

            // A branch load is posted under the branchFilter key, so it is posted again whenever
            // country, branchID or sef changes.
            disposeEffect(branchFilter) {
                AppGlobals.checkNotFull(BranchesDetailE.Load(branchFilter))
            }

            // The scaffold's loading flag follows only the shop detail, not the branch loadable.
            val isLoading = shopDetailLoadable.isPending()
            val isError = resetLeafletData != null
            val tryAgain: () -> Unit = remember {
                {
                    resetLeafletData?.invoke()
                }
            }
            AppScaffoldComposable(
                isLoading = isLoading,
                onRefresh = tryAgain,
            ) {
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
                // branchLoadable can be null when the store has no entry for the filter; that case
                // is handled in the last branch.
                when (val v = branchLoadable) {
                    is Failure -> {
                    }

                    is LoadingResult -> {
                        FullscreenLoadingIndicator(true)
                    }

                    is Content -> {
                        val branch = v.value
                        val branchCoordinates = LatLng(
                            branch.geo.coordinates.lat,
                            branch.geo.coordinates.lon
                        )
                        // The maps-compose Saver keeps the camera across recreation. Only the
                        // first composition centers it on the branch at zoom 15.
                        val cameraPositionState =
                            rememberSaveable(saver = MapCameraState.Saver) { MapCameraState(CameraPosition.fromLatLngZoom(branchCoordinates, 15f)) }
                        // Example: title "Shop" with a formatted address "Main 1" gives "Shop -
                        // Main 1"; an empty formatted address gives just "Shop".
                        val address: String = branch.formatAddress()
                            .let { if (it.isEmpty()) branch.title else "${branch.title} - $it" }
                        // Opening hours are listed from Monday; out-of-range days show no hours
                        val dayIndex = Calendar.getInstance()
                            .get(Calendar.DAY_OF_WEEK).plus(5).rem(7)
                        // On Sunday DAY_OF_WEEK is 1, giving index 6; on Monday it is 2, giving
                        // index 0. A failed lookup ends as null and shows "--".
                        val openHours = try {
                            branch.open_hour[dayIndex]
                        } catch (e: Exception) {
                            null
                        }
                        // The from and to times fill the string's two format arguments, each
                        // falling back to "--" when openHours or its field is null.
                        val workingHours = stringResource(
                            id = R.string.branch_detail_open_from,
                            openHours?.from ?: "--",
                            openHours?.to ?: "--"
                        )

                        // The padding this Scaffold passes to its content is forwarded into the
                        // composable that ShopListBody returns. nestedScroll ties the top bar's
                        // enter-always behavior to the body's scrolling.
                        Scaffold(
                            topBar = {
                                BranchDetailContentLambda(
                                    scrollBehavior,
                                    this@BranchDetailComposeActivity,
                                    address,
                                    workingHours
                                )
                            },
                            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                            content = {
                                ShopListBody(
                                    cityId,
                                    shopDetailLoadable,
                                    shopDetail2Loadable,
                                    isPremium,
                                    adsState,
                                    cameraPositionState,
                                    address,
                                    workingHours,
                                    v,
                                    branchCoordinates,
                                    context,
                                    isPartnerTracked,
                                )(it)
                            },
                        )
                    }

                    null -> {
                        // This runs during composition, so the Set event is posted again on every
                        // recomposition while the branch entry stays null.
                        AppGlobals.checkNotFull(SetBranchE.Set(params.branchID))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // ClearId is posted before super.onDestroy, so it is sent while the activity is still
        // being torn down.
        AppGlobals.checkNotFull(SetBranchE.ClearId)
        super.onDestroy()
    }
}
