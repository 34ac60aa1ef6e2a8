package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.Keep

import app.App
import app.IO
import app.gson

import core.model.Card

import sk.kimbinogreen.kimbino.R

@Keep
class BarcodeWidget : AppWidgetProvider() {

    /**
     * Shows the "card deleted" layout. Tapping its add button broadcasts ACTION_WIDGET_ADD_CARD
     * with this widget id back to BarcodeWidget.
     */
    private fun widgetCardDeleted(widgetID: Int, context: Context) {
        val views = RemoteViews(context.packageName, R.layout.widget_barcode)
        views.setViewVisibility(R.id.widget_barcode_card_layout, View.GONE)
        views.setViewVisibility(R.id.widget_barcode_deleted_layout, View.VISIBLE)
        val intent = Intent(context, BarcodeWidget::class.java)
        intent.action = ACTION_WIDGET_ADD_CARD
        intent.putExtra(WIDGET_ID, widgetID)
        views.setOnClickPendingIntent(
            R.id.widget_barcode_deleted_add_btn, when {
                // Using the widget id as the request code keeps a separate PendingIntent per
                // widget. Otherwise their WIDGET_ID extras would overwrite each other.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> // Android 12+
                PendingIntent.getBroadcast(
                    context,
                    widgetID,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
                else -> // Android <12
                PendingIntent.getBroadcast(
                    context,
                    widgetID,
                    intent,
                    0
                )
            }
        )
        AppWidgetManager.getInstance(context).updateAppWidget(widgetID, views)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // If the application is not an App, no stored data is deleted.
        appWidgetIds.forEach {
            (context.applicationContext as? App)
                ?.let { app -> IO(app) }
                ?.deleteBarcodeWidgetData(it)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        val io = (context.applicationContext as? App)
            ?.let { IO(it) }

        // only one instance of BarcodeWidget will receive this broadcast;
        // only this instance updates/deletes widget data in the database
        val card = gson.fromJson(
            intent.getStringExtra(Card::class.java.name),
            Card::class.java
        )
        // Only broadcastCard() sends a card extra. Click intents carry only WIDGET_ID.
        if (card != null) {
            // if card is not null, this broadcast is meant
            // for one of the currently used BarcodeWidgets

            // find currently used instance of BarcodeWidget
            // that uses the broadcasted card
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetComponent = ComponentName(context, BarcodeWidget::class.java)
            val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
            // Only the first widget whose stored card has the same id is updated. When io is null
            // nothing matches, and the broadcast is dropped.
            val widgetID = widgetIds.find {
                io?.loadBarcodeWidgetData(it)?.id == card.id
            } ?: return

            // Other actions that carry a card are ignored.
            when (intent.action ?: return) {
                ACTION_CARD_EDITED -> { // save edited card to database, render with new data
                    io?.saveBarcodeWidgetData(widgetID, card)
                    renderWidget(card, context, widgetID)
                }
                ACTION_CARD_DELETED -> { // delete widget data from database, render "card deleted" layout
                    io?.deleteBarcodeWidgetData(widgetID)
                    widgetCardDeleted(widgetID, context)
                }
            }
        } else {
            // if card is null, this broadcast comes from a click on one of the widget's views

            // retrieve current widget id from intent (set in renderWidget() and widgetCardDeleted())
            val currentWidgetId = intent.getIntExtra(WIDGET_ID, -1)
                .also {
                    // -1 is the default when WIDGET_ID is missing. This return leaves onReceive,
                    // because also() is inline.
                    if (it == -1) return
                }
            when (intent.action ?: return) {
                ACTION_WIDGET_CLICKED -> {
                    // If no card is stored for this widget, nothing opens.
                    io?.loadBarcodeWidgetData(currentWidgetId)
                        ?.let { openCardDetail(context, it) }
                }
                ACTION_WIDGET_ADD_CARD -> {
                    openCardDetail(context, null)
                }
            }
        }
    }

    /**
     * A widget is left unrendered when the application is not an App.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetID ->
            // find if there is a card stored in this widget's database and render the appropriate widget
            val appWidgetIO = (context.applicationContext as? App)
                ?.let { IO(it) }
                ?: return@forEach
            // also() passes the card through unchanged, so the deleted layout renders only when no
            // card is stored.
            appWidgetIO
                .loadBarcodeWidgetData(appWidgetID)
                ?.also {
                    renderWidget(it, context, appWidgetID)
                }
                ?: // if there is no card in widget's database, render "card deleted" layout
                widgetCardDeleted(appWidgetID, context)
        }
    }
}
