/*
 * Shared helpers for the barcode widget: the intent keys, drawing one card into a widget, sending
 * card changes to BarcodeWidget, and the configuration screen. renderWidget gives the card layout
 * a click broadcast that carries the widget id back to BarcodeWidget. broadcastCard sends the card
 * as gson JSON, keyed by Card's class name. BarcodeWidget.onReceive reads that key, and a non-null
 * card there marks a change broadcast rather than a click.
 */
package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.Keep

import app.gson

import com.bumptech.glide.Glide

import com.google.zxing.BarcodeFormat

import core.model.Card

import helpers.glide.GlideRequestListener

import helpers.glide.withRequestListener

import sk.kimbinogreen.kimbino.R
import databinding.WidgetBarcodeActivityBinding

import targets.WidgetImageTarget

import ui.screens.tabShoppingCard.helpers.createBarcodeBitmap

import app.activity.ViewUtils
import app.activity.ActivityProvider
import app.events.userLocalStore
import ui.shoppingcard2.ShoppingCardsBinder

/**
 * Extra key for the widget id. BarcodeWidget.onReceive treats a missing value, read as -1, as a
 * broadcast to ignore.
 */
@Keep
const val WIDGET_ID = "widget_id"

/**
 * Action of the click intent placed on the card layout in renderWidget.
 */
@Keep
const val ACTION_WIDGET_CLICKED = "widget_clicked"

// action to be broadcasted if the card has been deleted
@Keep
const val ACTION_CARD_DELETED = "card_deleted"

// action to be broadcasted if the card has been edited
@Keep
const val ACTION_CARD_EDITED = "card_edited"

/**
 * Action for the add-card button. Both BarcodeWidget and CardWidget handle it by opening card
 * detail with no card.
 */
@Keep
const val ACTION_WIDGET_ADD_CARD = "widget_add_card"

internal fun renderWidget(card: Card, context: Context, widgetId: Int) {
    // Construct the RemoteViews
    val views = RemoteViews(context.packageName, R.layout.widget_barcode)
        .apply {
            // store card image url
            val imageUrl = "${card.shopLogo}"
            // When the logo string is empty, both the image and the fade overlay are hidden.
            if (imageUrl.isNotEmpty()) {
                setViewVisibility(R.id.widget_barcode_card_image, View.VISIBLE)
                // Glide loads the logo asynchronously, so the bitmap reaches the target holding
                // these views and this widget id after the update below.
                val target = WidgetImageTarget(context, this, widgetId)
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .dontAnimate()
                    .load(imageUrl)
                    .withRequestListener(
                        GlideRequestListener(
                            context,
                            R.layout.error_load_small
                        )
                    )
                    .into(target)
            } else {
                setViewVisibility(R.id.widget_barcode_card_image, View.GONE)
                setViewVisibility(R.id.widget_barcode_fade_view, View.GONE)
            }

            // store card name
            setTextViewText(R.id.widget_barcode_card_name, card.cardName)

            // generate and store barcode bitmap
            createBarcodeBitmap(card.card_id, BarcodeFormat.CODE_128, 900)
                ?.also {
                    // The barcode image is set only when createBarcodeBitmap returns a bitmap.
                    setImageViewBitmap(R.id.widget_barcode_image, it)
                }
        }

    // The request code is widgetId, so each widget gets a distinct PendingIntent. Intents that
    // differ only in extras would otherwise share one.
    val intent = Intent(context, BarcodeWidget::class.java)
    intent.action = ACTION_WIDGET_CLICKED
    intent.putExtra(WIDGET_ID, widgetId)
    // generate OnClick() PendingIntent and attach it to views
    views.setOnClickPendingIntent(
        R.id.widget_barcode_card_layout, when {
            // From Android 12 on, a PendingIntent must state its mutability.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> // Android 12+
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
            else -> // Android <12
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                0
            )
        }
    )

    // The views are pushed right away with name and barcode, without waiting for the logo.
    AppWidgetManager.getInstance(context)
        .updateAppWidget(widgetId, views)
}

/**
 * The explicit component makes only BarcodeWidget receive this. BarcodeWidget acts on
 * ACTION_CARD_EDITED or ACTION_CARD_DELETED and returns on a null action.
 */
internal fun broadcastCard(context: Context, card: Card, actionToBroadcast: String?) {
    val intent = Intent(actionToBroadcast)
    intent.putExtra(Card::class.java.name, gson.toJson(card, Card::class.java))
    intent.component = ComponentName(context, BarcodeWidget::class.java)
    context.sendBroadcast(intent)
}

// sets up the content of the widget configuration screen
fun show(binding: WidgetBarcodeActivityBinding) {
    ViewUtils.runIfNotInEditMode(binding.root) {
        // The add button opens card detail with no card.
        binding.emptyPlaceholder.widgetBarcodeAddBtn.setOnClickListener {
            openCardDetail(binding.root.context, null)
        }
        // The stored cards to pick from; a picked card is kept for the widget the host configures.
        val appWidgetId = ActivityProvider.getActivity(binding.root).intent
            .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // appWidgetId is INVALID_APPWIDGET_ID when the launching intent lacks the extra.
        ShoppingCardsBinder(binding.root, binding, appWidgetId)(userLocalStore.value.localCards)
    }
}
