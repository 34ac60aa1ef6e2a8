/*
 * Shows one card's details as a Compose screen and raises the window to full brightness on
 * creation. The card's id is read from a JSON intent extra, and the card shown is the one with
 * that id in the app state's local card list. When the card has a shop, the shop's details are
 * loaded through AppGlobals and shown, and its tallerio value triggers partner event tracking. The
 * screen closes when the card is gone or a delete response resolves. Back goes home to the cards
 * tab when the screen was opened from the widget, and otherwise finishes.
 */
package ui.screens.tabShoppingCard

import app.activity.ActivityUtils
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.core.resetPartnerEventTracked
import app.atom.Content as Resolved
import app.atom.isPending
import app.atom.selectCom
import app.atom.timedValueOrNull as valueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.events.AppGlobals
import app.getGson
import core.Tab
import core.UpdateBottomBarE
import core.isPremiumCom as isPremium
import core.selectLocationData
import core.card.CardE
import core.model.Card
import core.shops.ShopDetailE
import core.shops.ShopDetailFilter
import core.shops.ShoppingListE
import extensions.DEFAULT_FLAGS
import zalbeLor.FE
import scaffold.AppScaffoldComposable as AppScaffold
import timber.log.Timber
import app.toolbar.LazyListShadowDivider
import ui.ads.AdsState
import ui.restartHome

@Keep
class CardDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {
            DEFAULT_FLAGS


            // A change to the attributes object only takes effect once it is assigned back to
            // window.attributes, which the last step does; screenBrightness runs from 0 to 1, so
            // 1f is full brightness.
            var layoutParams = attributes
            val brightness = 1f  // 100 %
            layoutParams.apply {
                screenBrightness = brightness
            }
            attributes = layoutParams
        }

    }

    /**
     * This is the default back action until onResume replaces it with one that depends on the
     * entry source.
     */
    var onBackPressedBehaviour: () -> Unit = {
        ActivityUtils.toAppCompatActivity(this).finish()
        Unit
    }

    /**
     * Dispatches a shopping list synchronize before the activity is torn down.
     */
    override fun onDestroy() {
        AppGlobals.checkNotFull(ShoppingListE.Synchronize)
        super.onDestroy()
    }

    override fun onResume() {
        val enteredAnalyticsEventClass = ActivityUtils.findAppCompatActivity(this)
            .intent[FE.CardIsShownEnteredFrom::class.java]
        // The entry source comes from the intent as JSON under its class name; a null or
        // non-widget source falls back to finish.
        onBackPressedBehaviour = { when (enteredAnalyticsEventClass) {
            FE.CardIsShownEnteredFrom.Widget -> {
                restartHome(this)
                AppGlobals.checkNotFull(UpdateBottomBarE(Tab.CARDS))
            }
            else -> ActivityUtils.toAppCompatActivity(this).finish()
        } }

        // The callback calls the property each time back is pressed, so it always runs the most
        // recent assignment.
        ActivityUtils.findAppCompatActivity(this)
            .onBackPressedDispatcher.addCallback(this) {
                onBackPressedBehaviour()
            }
        super.onResume()
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val isPremium = isPremium()
        // Holds the shop load action; it stays null when there is no shop, which keeps
        // pull-to-refresh and isRefreshing inactive.
        val openListDialog: MutableState<(() -> Unit)?> = remember { mutableStateOf(null) }
        // Built anew on every recomposition with an empty list.
        val adsState = AdsState(emptyList())
        // The card from the intent is only used to look up its current version in the app state
        val card = ActivityUtils.findAppCompatActivity(this)
            .intent[Card::class.java].let { card -> selectCom {
                localCards.cardList.firstOrNull { it.id == card?.id }
            }
        }
        val deleteCall = selectCom { cardDeletedResponse }
        // Passed into the list content, which reads and sets it.
        val showIbanAlert = remember { mutableStateOf(false) }

        val locationData = selectLocationData()
        // A shop id of 0 means the card has no shop, so no shop request is made. The load action
        // is kept in openListDialog so pull-to-refresh can run it again, and while it is set a
        // pending load drives isRefreshing.
        val shopCall = card?.shopId?.takeIf { it.value != 0 }?.let { shopId ->
            ShopDetailFilter(locationData.countryID, locationData.cityID, shopId) }?.let { shopFilter ->
            openListDialog.value = remember(shopFilter) {
                { AppGlobals.checkNotFull(ShopDetailE.LoadShop(shopFilter)) }
            }
            // Keyed on the filter, so the load runs once per distinct filter rather than on every
            // recomposition.
            disposeEffect(shopFilter) {
                Timber.d("Load shop details for $shopFilter")
                openListDialog.value?.invoke()
            }
            selectCom(shopFilter) { shopDetails[shopFilter] }
        }

        // Same shop with a null city; this filter is only read from state and no load is
        // dispatched for it here.
        val tallerioCall = card?.shopId?.takeIf { it.value != 0 }?.let { shopId ->
            ShopDetailFilter(locationData.countryID, null, shopId) }?.let { shopFilter ->
            selectCom(shopFilter) { shopDetails[shopFilter] }
        }
        val tallerio = shopCall?.valueOrNull()?.tallerio
        // Re-runs only when the tallerio value changes, reporting it under the screen name
        // "card_detail_activity".
        disposeEffect(tallerio) {
            shopCall?.valueOrNull()?.tallerio?.let {
                resetPartnerEventTracked(
                    "card_detail_activity",
                    it
                )
            }
        }


        // Runs during composition, so the rest of Content still composes once with a null card.
        if (card == null) {
            finish()
            AppGlobals.checkNotFull(CardE.DeletedStateReset)
        }
        // Keyed on the delete response value; finishing waits until that response is Resolved.
        disposeEffect(deleteCall?.valueOrNull()) {
            if (deleteCall is Resolved) {
                finish()
                AppGlobals.checkNotFull(CardE.DeletedStateReset)
            }
        }

        // For example, a card with shopId 0 gives a null shopCall, so both isLoading and
        // isRefreshing are false.
        AppScaffold(
            isLoading = shopCall?.isPending() == true,
            isRefreshing = openListDialog.value != null && shopCall?.isPending() == true,
            onRefresh = { openListDialog.value?.invoke() },
        ) {
            // Shared with the divider below so it follows the list's scroll position.
            val liststate = rememberLazyListState()
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                LazyColumn(
                    modifier = Modifier,
                    state = liststate,
                    contentPadding = PaddingValues(top = 6.dp, bottom = 100.dp),
                    content = CardDetailLazyContent(
                            card,
                            locationData,
                            shopCall,
                            tallerioCall,
                            isPremium,
                            adsState,
                            this@CardDetailActivity,
                            showIbanAlert
                    )
                )
                LazyListShadowDivider(
                    state = liststate
                )
            }
        }
    }
}

/** Reads an object that travels as JSON under its class name; null when the extra is absent. */
private operator fun <T> Intent.get(type: Class<T>): T? =
    getStringExtra(type.name)?.let { getGson().fromJson(it, type) }
