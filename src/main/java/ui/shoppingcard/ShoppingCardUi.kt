package ui.shoppingcard

import android.content.Intent
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.activity.ActivityUtils
import app.events.analytics
import app.getGson
import core.getCardList
import core.model.Card
import core.model.ShopID
import zalbeLor.EventLogger
import zalbeLor.FE
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.CardDetailActivity
import app.activity.ActivityProvider

@Composable
fun ThreeDotsMenu(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable {
            onClick()
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colours.
        Icon(
            painterResource(R.drawable.ic_three_dots_menu),
            stringResource(R.string.location_settings__continue),
            modifier = Modifier.fillMaxHeight(),
            tint = Color.Unspecified
        )
    }
}

internal object ShoppingCardUi {
    @JvmStatic
    fun formatCardNumber(shopId: ShopID?, barcodeNumber: String): String {
        // Input that already holds a space counts as formatted and is returned unchanged.
        return if (barcodeNumber.contains(" ")) {
            barcodeNumber
        } else {
            val barcode = barcodeNumber.replace(" ", "")
            // Checked here because formatWithSpaces would turn an empty string into a single
            // space.
            if (barcode.isEmpty()) {
                ""
            } else when (shopId?.value) {
                // Shop 129: first six characters, then the rest in groups of four
                129 -> {
                    if (barcode.length > 5) {
                        // Six characters, then groups of four: "12345678901234" becomes "123456
                        // 7890 1234".
                        val part1 = barcode.slice(0..5)
                        val part2 = barcode.slice(6..barcode.lastIndex)
                            .mapIndexed { index, c -> if ((index + 1) % 4 == 0 && index != 0) "$c " else "$c" }
                            .joinToString("").trim()
                        "$part1 $part2"
                    } else {
                        // Barcodes shorter than six characters stay unformatted.
                        barcode
                    }
                }

                else -> {
                    formatWithSpaces(barcode)
                }
            }
        }
    }

    @JvmStatic
    fun formatWithSpaces(barcode: String): String {
        // A space follows indices 0, 3, 6…, then a leading space is added: "1234567" gives " 1 234
        // 567".
        return barcode.mapIndexed { index, c -> if (index % 3 == 0) "$c " else "$c" }
            .joinToString("")
            .trim().let { " $it" }
    }

    @JvmStatic
    fun openCardDetail(view: View, card: Card, enteredFrom: FE.CardIsShownEnteredFrom) {
        ActivityUtils.findAppCompatActivity(ActivityProvider.getActivity(view)).apply activity@{
            // Exceptions from starting the activity are discarded; the analytics event below is
            // logged either way.
            try {
                startActivity(
                    Intent(this@activity, CardDetailActivity::class.java).apply {
                        // The receiver must read this extra under Card's class name and parse the
                        // same JSON.
                        putExtra(Card::class.java.name, getGson().toJson(card, Card::class.java))
                        // Brings an existing CardDetailActivity forward instead of stacking
                        // another instance.
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    }
                )
            } catch (e: Exception) {
            }

            EventLogger.logAnalyticsEvent(
                context = this@activity.analytics,
                event = FE.CardIsShown(
                    shopId = card.shopId?.let { ShopID(it.value) },
                    shopName = card.shopName,
                    noCardsCount = (
                        this@activity.getCardList(
                        ).cardList
                    ).size,
                    enteredFrom = enteredFrom
                )
            )
        }

    }
}
