/*
 * Builds the content of a card detail screen as a function that fills a lazy list. Invoking it
 * adds a header item, then a barcode item when a card is present, then the leaflet sections from
 * addLeafletSections, in that order. The header holds a Done action that goes back through the
 * activity, the shop's small card and the card name, and an overflow menu. The menu's open or
 * closed state lives in the shared menuOpenState, which the close callbacks of the edit, copy and
 * delete items set back to false.
 */
package ui.screens.tabShoppingCard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cards.CardComponents.loyaltyCardSmall
import ui.shoppingcard.BarcodeCard
import ui.shoppingcard.CopyCardCodeMenuItem
import ui.shoppingcard.DeleteCardMenuItem
import ui.shoppingcard.EditCardMenuItem
import ui.shoppingcard.ShareCardMenuItem
import ui.shoppingcard.ToolbarEditFavoriteTextOption
import ui.shoppingcard.ThreeDotsMenu
import com.seldavel.tallerio.LocData
import core.PremiumSource
import core.model.Card
import core.model.ShopDetail
import app.atom.ErrorWithMsg
import app.atom.TypedBase as Loadable
import app.theme.ActionTextColor
import shopdetail.addLeafletSections
import sk.kimbinogreen.kimbino.R
import app.theme.typography
import ui.ads.AdsState

/**
 * Holds everything the list needs. A null card leaves only the Done text and an empty title in the
 * header, and adds no barcode item.
 */
class CardDetailLazyContent(
    private val card: Card?,
    private val data: LocData,
    private val shopDetailsLoader: Loadable<ErrorWithMsg, ShopDetail>?,
    private val shopDetailsRefresher: Loadable<ErrorWithMsg, ShopDetail>?,
    private val premiumSource: PremiumSource?,
    private val adsState: AdsState,
    private val activity: CardDetailActivity,
    private val menuOpenState: MutableState<Boolean>
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    /**
     * Called with the list's scope, and items appear in the list in the order they are added here.
     */
    override fun invoke(lazyListScope: androidx.compose.foundation.lazy.LazyListScope) {
        lazyListScope.item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(id = R.string.shopping_cards_detail_card_screen_done),
                    modifier = Modifier.clickable(onClick = { activity.onBackPressed() }),
                    style = typography().h3.copy(
                        color = ActionTextColor,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp
                    )
                )
                // This spacer and the one after the title both take weight 1f, so they split the
                // leftover width equally and the logo and title sit midway between Done and the
                // menu.
                Spacer(modifier = Modifier.weight(1f))
                // The logo is tested through its string form. A null card, a null logo or an empty
                // string skips both the small card and its 4 dp gap.
                card?.shopLogo?.takeIf { it.toString().isNotEmpty() }?.let {
                    loyaltyCardSmall(
                        modifier = Modifier,
                        card = card,
                        action = NoOpAction
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                val title = card?.name ?: ""
                Text(
                    text = title,
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = typography().h2.copy(
                        color = colorResource(id = R.color.labels_primary),
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
                card?.let {
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        ThreeDotsMenu(onClick = ShowDialogAction(menuOpenState))
                        // Expanded follows menuOpenState.value, so writing that state opens or
                        // closes the menu.
                        DropdownMenu(
                            expanded = menuOpenState.value,
                            onDismissRequest = HideDialogAction(menuOpenState)
                        ) {
                            // Closes the menu before handing the card to the activity's edit flow.
                            EditCardMenuItem(
                                it,
                                { c -> menuOpenState.value = false; activity.startEditCard(c) }
                            )
                            ToolbarEditFavoriteTextOption(it, FinishDialogAction(activity, menuOpenState))
                            ShareCardMenuItem(
                                it,
                                DismissDialogAction(menuOpenState)
                            )
                            // The copy and delete items also set menuOpenState back to false when
                            // they close.
                            CopyCardCodeMenuItem(
                                it,
                                onClose = { menuOpenState.value = false }
                            )
                            DeleteCardMenuItem(
                                it,
                                onDismiss = { menuOpenState.value = false }
                            )
                        }
                    }
                }
            }
        }
        // The fixed key keeps this item's identity stable across recompositions. Lazy list keys
        // must be unique, so only one item in the list may use it.
        card?.let { itCard ->
            lazyListScope.item(contentType = "BarcodeCard", key = "barcode_componet") {
                BarcodeCard(itCard)
            }
        }
        // Leaflet sections follow the header and barcode, and are loaded for the city in
        // data.cityID.
        addLeafletSections(
            lazyListScope,
            data.cityID,
            shopDetailsLoader,
            shopDetailsRefresher,
            premiumSource,
            adsState
        )
    }
}
