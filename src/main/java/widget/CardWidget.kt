/*
 * Base provider for collection widgets. Each subclass names its class and attaches a remote
 * adapter. onUpdate builds widget_cards views for each id, adds a click template for grid items
 * and pushes the views. onReceive opens the card given by "card_selected" broadcasts, reloads the
 * grid on "refresh_widget", and opens an empty card detail on add-card clicks.
 */
package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.annotation.Keep

import app.gson

import core.model.Card

import sk.kimbinogreen.kimbino.R

@Keep
abstract class CardWidget : AppWidgetProvider() {

    /**
     * The component and click intents use this class, so broadcasts return to the concrete
     * subclass.
     */
    abstract val widgetClass: Class<*>

    /**
     * Applies rv to every instance of widgetClass at once through its component name.
     */
    private fun pushWidgetUpdate(context: Context, rv: RemoteViews) {
        val cn = ComponentName(context, widgetClass)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(cn, rv)
    }

    /* Called to refresh a widget */
    private fun refreshWidget(context: Context?) {
        // With no context, nothing is refreshed.
        context ?: return
        val mgr = AppWidgetManager.getInstance(context)
        val widgetComponent = ComponentName(context, widgetClass)
        val widgetIds = mgr.getAppWidgetIds(widgetComponent)
        // Tells the grid adapters of all instances of widgetClass that their data changed, so they
        // reload.
        mgr.notifyAppWidgetViewDataChanged(widgetIds, R.id.widget_collection_gridview)
    }

    /**
     * Implementations must attach the grid's adapter to the given views for this appWidgetId.
     */
    abstract fun setRemoteAdapter(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    )

    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.widget_cards)
        setRemoteAdapter(context, views, appWidgetId) // Set up the collection

        // This section makes it possible for items to have individualized behavior.
        // It does this by setting up a pending intent template. Individuals items set a
        // fillInIntent to create unique behavior on an item-by-item basis.
        val toastIntent = Intent(context, widgetClass)
        toastIntent.action = "card_selected"
        toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The intent's own URI becomes its data, which makes the template differ per appWidgetId.
        // The request code is 0 for every widget, and extras alone would not tell the
        // PendingIntents apart.
        toastIntent.data = Uri.parse(toastIntent.toUri(Intent.URI_INTENT_SCHEME))
        views.setPendingIntentTemplate(
            R.id.widget_collection_gridview,
            when {
                // FLAG_MUTABLE lets each item's fill-in intent merge its extras into this
                // template.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> // Android 12+
                PendingIntent.getBroadcast(
                    context,
                    0,
                    toastIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                else -> // Android <12
                PendingIntent.getBroadcast(
                    context,
                    0,
                    toastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        )

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // This second push also applies these same views to every instance of widgetClass.
        pushWidgetUpdate(context, views)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A broadcast without an action is ignored.
        when (intent.action ?: return) {
            "card_selected" -> {
                // The card is parsed from JSON stored under Card's class name in the clicked
                // item's intent.
                openCardDetail(
                    context,
                    gson.fromJson(
                        intent.getStringExtra(Card::class.java.name),
                        Card::class.java
                    )
                )
            }
            "refresh_widget" -> {
                // Triggered by a broadcast with the "refresh_widget" action.
                refreshWidget(context)
            }
            ACTION_WIDGET_ADD_CARD -> {
                openCardDetail(context, null)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Update each of the widgets with the remote adapter
        appWidgetIds.forEach {
            updateAppWidget(context, appWidgetManager, it)
        }
        // The base onUpdate runs after every id has been updated.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
