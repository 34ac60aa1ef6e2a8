/*
 * Compose pieces for the shopping-card screens: the three-dots button, the entries of a card's
 * menu (edit, share, favourite, copy number, delete), and the scannable code view, plus
 * ShoppingCardUi helpers for spacing card numbers and opening a card's detail. BarcodeCard prints
 * its number through formatCardNumber, and the card-click actions reach openCardDetail, which
 * passes the card as JSON to CardDetailActivity and logs a card-shown analytics event. The share,
 * copy and delete entries run their close or dismiss callback first, so the menu is closed before
 * the chooser, clipboard write or dialog.
 */
package ui.shoppingcard

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography
import com.google.zxing.BarcodeFormat
import ui.screens.tabShoppingCard.helpers.CodeType
import ui.screens.tabShoppingCard.helpers.createBarcodeBitmap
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
import ui.screens.tabShoppingCard.FinishDialogAction
import app.activity.ActivityProvider

/**
 * Three-dots menu trigger: the whole column is the click target, with the icon centered in it.
 */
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
        // Tint Color.Unspecified draws the drawable's own colors; fillMaxHeight makes the icon as
        // tall as the space the caller gives the column.
        Icon(
            painterResource(R.drawable.ic_three_dots_menu),
            stringResource(R.string.location_settings__continue),
            modifier = Modifier.fillMaxHeight(),
            tint = Color.Unspecified
        )
    }
}

/** The text of a card menu entry. */
@Composable
fun MenuItemText(text: String, color: Color = colorResource(R.color.labels_primary)) {
    Text(text = text, color = color, style = typography().body1)
}

/** Menu entry that hands [card] to [onEdit], which opens the edit form. */
@Composable
fun EditCardMenuItem(card: Card, onEdit: (Card) -> Unit) {
    // The entry's label and icon come from the shared ComponentsLambdas.editCardLambda; only the
    // click is set here.
    DropdownMenuItem(onClick = { onEdit(card) }, content = ComponentsLambdas.editCardLambda)
}

/** Menu entry that shares the card's name and number as text, then runs [onClose]. */
@Composable
fun ShareCardMenuItem(card: Card, onClose: () -> Unit) {
    // Read during composition, because LocalContext can't be read inside the click lambda, which
    // captures this context instead.
    val context = LocalContext.current
    DropdownMenuItem(
        onClick = {
            onClose()
            val send = Intent(Intent.ACTION_SEND).apply {
                // Plain-text share: for name "Shop" and card_id "123" the text is "Shop: 123",
                // offered through a system chooser.
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "${card.name}: ${card.card_id}")
            }
            context.startActivity(
                Intent.createChooser(send, context.getString(R.string.shopping_card_shared_card))
            )
        },
        content = ComponentsLambdas.sharedCardLambda
    )
}

/**
 * Menu entry that marks the card a favourite, or no longer one, then runs [onAction]
 * (EditFavoriteAction).
 */
@Composable
fun ToolbarEditFavoriteTextOption(card: Card, onAction: FinishDialogAction) {
    // The label follows the current is_top flag: a favourite card offers removal, any other card
    // offers adding.
    val label = if (card.is_top) R.string.shopping_card_remove_from_favorites else R.string.shopping_card_add_to_favorites
    // EditFavoriteAction is the click handler itself; the change and the call to onAction happen
    // there.
    DropdownMenuItem(onClick = EditFavoriteAction(card, onAction)) {
        MenuItemText(stringResource(label))
    }
}

/** Menu entry that puts the card number on the clipboard, then runs [onClose]. */
@Composable
fun CopyCardCodeMenuItem(card: Card, onClose: () -> Unit) {
    val context = LocalContext.current
    // The clip label is the card name and the clip text the raw card_id, not the spaced number
    // shown under the code.
    DropdownMenuItem(onClick = {
        onClose()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(card.name, card.card_id))
    }) {
        MenuItemText(stringResource(R.string.shopping_card_copy_card_number))
    }
}

/**
 * Menu entry that runs [onDismiss] and asks whether to remove the card; confirming deletes it
 * through DeleteCardClickListener.
 */
@Composable
fun DeleteCardMenuItem(card: Card, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The positive button deletes through DeleteCardClickListener; the negative one uses a
    // listener that does nothing, so that choice only closes the dialog.
    DropdownMenuItem(
        onClick = {
            onDismiss()
            AlertDialog.Builder(context)
                .setTitle(R.string.shopping_cards__remove_card)
                .setPositiveButton(R.string.delete, DeleteCardClickListener(context, card))
                .setNegativeButton(R.string.cancel, NoOpDialogClickListener())
                .show()
        },
        content = ComponentsLambdas.removeCardLambda
    )
}

/**
 * The card's code drawn for scanning at the checkout: a QR code for QR cards, otherwise a
 * CODE_128 barcode, with the formatted number under it.
 */
@Composable
fun BarcodeCard(card: Card) {
    // Any codeType value other than QR_CODE's name falls back to CODE_128.
    val format = if (card.codeType == CodeType.QR_CODE.name) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128
    // Drawn again only when the number or its code type changes.
    val bitmap = remember(card.card_id, format) { createBarcodeBitmap(card.card_id, format, 900) }
    // Modifier order matters: the outer padding lies outside the white rounded background and the
    // inner 16dp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When createBarcodeBitmap returns null, only the number text is shown.
        bitmap?.let {
            // QR codes get a 200dp square; linear barcodes fill the width at 120dp high, and Fit
            // scaling keeps the bitmap's proportions.
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = if (format == BarcodeFormat.QR_CODE) Modifier.size(200.dp) else Modifier.fillMaxWidth().height(120.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = ShoppingCardUi.formatCardNumber(card.shopId, card.card_id),
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            style = typography().h3.copy(color = colorResource(R.color.labels_primary))
        )
    }
}

/**
 * Stateless helpers, exposed as static methods to Java callers.
 */
internal object ShoppingCardUi {
    /**
     * A number that already contains a space comes back unchanged; otherwise an empty number gives
     * "", shop 129 numbers get a six-character prefix then groups of four, and every other shop,
     * or a null shopId, goes through formatWithSpaces.
     */
    @JvmStatic
    fun formatCardNumber(shopId: ShopID?, barcodeNumber: String): String {
        return if (barcodeNumber.contains(" ")) {
            barcodeNumber
        } else {
            val barcode = barcodeNumber.replace(" ", "")
            // Empty input yields "" for every shop.
            if (barcode.isEmpty()) {
                ""
            } else when (shopId?.value) {
                // Shop 129: first six characters, then the rest in groups of four
                129 -> {
                    // Shop 129 numbers of five or fewer characters come back unchanged.
                    if (barcode.length > 5) {
                        val part1 = barcode.slice(0..5)
                        // A space follows every fourth character of the rest: "1234567890123"
                        // gives part1 "123456" and part2 "7890 123", so "123456 7890 123"; a
                        // six-character number gives part1 plus a trailing space, since part2 is
                        // empty.
                        val part2 = barcode.slice(6..barcode.lastIndex)
                            .mapIndexed { index, c -> if ((index + 1) % 4 == 0 && index != 0) "$c " else "$c" }
                            .joinToString("").trim()
                        "$part1 $part2"
                    } else {
                        barcode
                    }
                }

                else -> {
                    // Shops other than 129, and a null shopId, use the three-digit grouping.
                    formatWithSpaces(barcode)
                }
            }
        }
    }

    /**
     * Puts the first character alone, then groups of three, with a leading space added after
     * trimming: "1234567" becomes " 1 234 567" and "12" becomes " 1 2"; an empty string would give
     * " ".
     */
    @JvmStatic
    fun formatWithSpaces(barcode: String): String {
        // A space follows each character at an index divisible by three, so after indices 0, 3, 6
        // and so on.
        return barcode.mapIndexed { index, c -> if (index % 3 == 0) "$c " else "$c" }
            .joinToString("")
            .trim().let { " $it" }
    }

    /**
     * Starts CardDetailActivity with the card as JSON, then logs a CardIsShown event with the
     * shop, the count of saved cards and the entry point.
     */
    @JvmStatic
    fun openCardDetail(view: View, card: Card, enteredFrom: FE.CardIsShownEnteredFrom) {
        ActivityUtils.findAppCompatActivity(ActivityProvider.getActivity(view)).apply activity@{
            // An exception from starting the activity is caught and dropped, so the analytics
            // event below is still logged.
            try {
                startActivity(
                    Intent(this@activity, CardDetailActivity::class.java).apply {
                        // The extra's key is Card's fully qualified class name, so the detail
                        // screen has to read the same key and parse it with Gson.
                        putExtra(Card::class.java.name, getGson().toJson(card, Card::class.java))
                        // REORDER_TO_FRONT brings an existing CardDetailActivity in the task
                        // forward instead of stacking a new one.
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    }
                )
            } catch (e: Exception) {
            }

            // noCardsCount is the size of the card list that getCardList returns at this moment;
            // shopId becomes a new ShopID with the same value, or null when the card has none.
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
