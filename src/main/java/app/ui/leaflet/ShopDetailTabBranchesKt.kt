/*
 * Renders a shop's branches tab by reading the current city and country from app state, building a
 * BranchesFilter, and selecting the stored branch result keyed by that filter. The result's type
 * picks the UI: content shows a city header plus one row per branch, a failure shows an error view
 * with retry, idle shows a loader, and a missing entry requests a load. Refresh, retry and the
 * missing-entry case all send the same load event through AppGlobals. Tapping a row starts the
 * branch detail activity, and an exception thrown there is shown as a snackbar. Without a city, a
 * city prompt replaces all branch states.
 */
package app.ui.leaflet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import app.atom.selectCom as selectByKey
import app.atom.selectCom as select
import app.atom.isPending
import app.atom.statedValueOrNull
import app.atom.timedValueOrNull
import app.activity.ActivityUtils
import app.toolbar.FullscreenEmptyPlaceholder
import app.toolbar.FullscreenLoadingIndicator
import scaffold.AppScaffoldComposable
import app.events.AppGlobals
import core.BranchM
import core.BranchesE
import core.BranchesFilter
import core.model.CountryID
import core.model.ShopID
import android.content.Context
import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import app.getGson
import core.BranchID
import core.BranchSef
import ui.screens.tabTallerio.BranchDetailComposeActivity
import ui.screens.tabTallerio.BranchDetailParams
import sk.kimbinogreen.kimbino.R
import ui.ErrorView
import ui.screens.ScreenType

/**
 * Shop-detail "branches" tab: lists the branches of the shop [id] in the
 * current city, or asks for a city when none is selected.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TabBranches(id: ShopID) {
    // Used both to start the detail activity and to find the activity for the error snackbar.
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val cityId = select(CurrentCitySelector)
    val countryId = select(CountrySelector)

    // A null country falls back to CountryID.DEFAULT, so a shop with no country chosen still gets
    // a filter. City may be null here, but the list renders only when it is set.
    val filter = BranchesFilter(
        countryID = countryId ?: CountryID.DEFAULT,
        shopID = id,
        city = cityId,
    )

    // Keyed by the whole filter, so changing city, country or shop reads a different entry. Null
    // means nothing is stored for this filter yet.
    val branches = selectByKey(filter) { branches[filter] }

    // Requests the branches for the current filter.
    fun loadTallerio() {
        val appGlobals = AppGlobals
        // Sends a LoadTallerio event for the filter captured at this composition.
        appGlobals.checkNotFull(BranchesE.LoadTallerio(filter))
    }

    // The loading flag is true only for a present, pending result. A null result counts as not
    // loading.
    AppScaffoldComposable(
        isLoading = branches?.isPending() == true,
        onRefresh = ::loadTallerio,
    ) {
        if (cityId != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                when (branches) {
                    is Content<*> -> {
                        val items = branches.timedValueOrNull()
                        // The empty placeholder needs a present, empty list. A null value falls
                        // through to a list holding only the header.
                        if (items != null && items.isEmpty()) {
                            FullscreenEmptyPlaceholder(text = stringResource(R.string.branches_empty))
                        } else {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,
                                contentPadding = PaddingValues(0.dp),
                                verticalArrangement = Arrangement.spacedBy(0.dp),
                            ) {
                                // The header key includes the city name, so switching cities gives
                                // the header a new key.
                                item(key = "branchHeader${cityId.name}", contentType = "branchHeader") {
                                    BranchHeader(cityId.name)
                                }
                                // Each row's handler captures that branch's id and sef. Any
                                // Exception thrown while starting the activity is caught here
                                // instead of escaping the click.
                                items?.forEach { branch ->
                                    val onClick: () -> Unit = {
                                        try {
                                            context.openBranchDetail(branch.id, branch.sef, filter.shopID)
                                        } catch (e: Exception) {
                                            ActivityUtils.showErrorSnackbar(e, ActivityUtils.toAppCompatActivity(context))
                                        }
                                    }
                                    // Compose requires lazy item keys to be unique, so two
                                    // branches with the same id in one list would break this key.
                                    item(
                                        key = "branchItem_${branch.id}",
                                        contentType = "branchItem" + BranchM::class.java.canonicalName,
                                    ) {
                                        BranchItem(branch = branch, onClick = onClick)
                                    }
                                }
                            }
                        }
                    }
                    is Failure<*> -> ErrorView(branches.statedValueOrNull()?.error, screen = ScreenType.SHOP_BRANCH_LIST, onRetry = ::loadTallerio)
                    is IdleResult -> FullscreenLoadingIndicator(show = true)
                    // This runs during composition, so it sends another load on every
                    // recomposition while the entry stays null.
                    null -> loadTallerio()
                    else -> Unit
                }
            }
        } else {
            // This shows whenever the city is null, whatever the branch result holds.
            NoCityChoose()
        }
    }
}

/**
 * Opens the detail of one branch of [shopID]; the screen reads its params back as JSON under the
 * params class name. A failed start is left to the caller.
 */
private fun Context.openBranchDetail(branchID: BranchID, sef: BranchSef, shopID: ShopID) {
    val intent = Intent(this, BranchDetailComposeActivity::class.java)
    // The extra key is the binary class name of BranchDetailParams, and its value is the params
    // serialized by getGson.
    intent.putExtra(BranchDetailParams::class.java.name, getGson().toJson(BranchDetailParams(branchID, sef, shopID)))
    startActivity(intent)
}
