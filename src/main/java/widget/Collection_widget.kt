/*
 * Defines the widget action names and two helpers. refreshWidgets sends a refresh broadcast to
 * each card widget class. openCardDetail opens the detail screen for a given card, logging an
 * analytics event before starting it, or opens the home screen with an add-card flag when the card
 * is null.
 */
package widget

import app.events.AppGlobals
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.getGson
import core.getCardList
import core.model.Card
import core.model.ShopID
import zalbeLor.EventLogger
import zalbeLor.FE
import ui.HomeActivity
import ui.screens.tabShoppingCard.CardDetailActivity

@Keep
const val ACTION_CARD_SELECTED = "card_selected"

@Keep
const val ACTION_REFRESH_WIDGET = "refresh_widget"

@Keep
private val CARD_WIDGET_TYPES: List<Class<out CardWidget?>> = listOf(AllCardsWidget::class.java, TopCardsWidget::class.java)

fun refreshWidgets(context: Context) {
    for (cardWidgetClass in CARD_WIDGET_TYPES) {
        val intent = Intent(ACTION_REFRESH_WIDGET)
        // Setting the component makes the broadcast explicit, so it reaches only that widget
        // class.
        intent.component = ComponentName(context, cardWidgetClass)
        context.sendBroadcast(intent)
    }
}

fun openCardDetail(context: Context, card: Card?) {
    if (card != null) {
        val detailIntent = Intent(context, CardDetailActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // replaces whatever task is already open.
        detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        detailIntent.putExtra(Card::class.java.name, getGson().toJson(card, Card::class.java))
        val event = FE.CardIsShownEnteredFrom.Widget
        detailIntent.putExtra(
            FE.CardIsShownEnteredFrom::class.java.name,
            getGson().toJson(event, FE.CardIsShownEnteredFrom::class.java)
        )
        val cardsCount = context.getCardList().cardList.toList().size
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(context),
            FE.CardIsShown(
                card.shopId?.let { ShopID(it.value) },
                card.shopName,
                cardsCount,
                event
            )
        )
        context.startActivity(detailIntent)
    } else {
        val intent = Intent(context, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("widget_add_card", true)
        context.startActivity(intent)
    }
}
