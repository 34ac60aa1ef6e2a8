package widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import app.App
import app.IO
import app.getGson
import com.bumptech.glide.Glide
import core.model.Card
import app.ui.helpers.getColorOrDefault
import app.ui.helpers.logException
import helpers.glide.withRequestListener
import helpers.glide.GlideRequestListener
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import java.util.Locale
import kotlin.math.abs

/** The RemoteViewsFactory for a collection widget that creates the collection items.*/
@Keep
internal class CardWidgetDataProvider(
    private val context: Context,
    private val topCards: Boolean = false,
    @LayoutRes private val errorLayoutResId: Int = R.layout.error_load_small
) : RemoteViewsService.RemoteViewsFactory {

    private var mContext: Context? = context

    private var mCollection = mutableListOf<Card>()

    /** Initialize data for the cards list RemoteViews appear in the widget collection view. */
    private fun initData() {
        (context.applicationContext as? App)?.let { app ->
            val cardList = IO(app).loadCardList()
            // Clearing first makes each refresh replace the list instead of appending to it. If
            // the application context is not App, the previous cards stay as they were.
            mCollection.clear()

            // Add sorted cards into collection
            var cards: List<Card> = cardList.cardList.sortedWith(CardNameComparator())
            // Filtering after the sort keeps the top cards in name order.
            if (topCards) {
                cards = cards.filter { it.is_top }
            }

            for (card in cards) {
                mCollection.add(card)
            }
        }
    }

    override fun onCreate() {
        initData()
    }

    override fun onDataSetChanged() {
        initData()
    }

    override fun onDestroy() {
        // Nothing to do.
    }

    override fun getCount(): Int = mCollection.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(mContext?.packageName, R.layout.widget_shopping_card_item)
        // The host may ask for a position past the current list after a reload. Such a row shows
        // the error view and logs the mismatch instead of throwing.
        if (position < mCollection.size) {
            val card = mCollection[position]

            // Set onClick action and fill card attributes to proper views
            val extras = Intent().putExtra(Card::class.java.name, getGson().toJson(card, Card::class.java))
            views.setOnClickFillInIntent(R.id.widget_card_item_section, extras)

            widgetCardView(views, card, context)
        } else {
            views.setViewVisibility(R.id.shopping_card_item_company_logo, View.GONE)
            views.setViewVisibility(R.id.widget_card_error, View.VISIBLE)
            logException(IndexOutOfBoundsException("CardWidgetDataProvider - item position bigger than collection size"))
        }
        return views
    }

    /**
     * This allows for the use of a custom loading view which appears between the time that
     * [getViewAt] is called and returns. If null is returned, a default loading view will
     * be used.
     *
     * @return The RemoteViews representing the desired loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    /** @return The number of types of Views that will be returned by this factory. */
    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are list positions, so they shift whenever cards are added, removed or reordered by
     * name.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * @return True if the same id always refers to the same object.
     */
    override fun hasStableIds(): Boolean = false

    /**
     * Add [Card] name, [Card] logo and [Card] background to card_item view.
     *
     * @param card Card which has to be drawn
     * @param context Context to show resources
     */
    @SuppressLint("DefaultLocale")
    private fun widgetCardView(remoteViews: RemoteViews, card: Card, context: Context) {

        // submit().get() blocks until the logo arrives. getViewAt is allowed to do slow work
        // synchronously, so the row is filled only after the load ends.
        if (card.shopLogo.toString().isNotEmpty()) {
            val logo: Bitmap? = try {
                Glide.with(context).asBitmap()
                    .load(card.shopLogo.toString())
                    .dontAnimate()
                    .withRequestListener(GlideRequestListener(context, errorLayoutResId))
                    .submit().get()
            } catch (e: Exception) {
                Timber.e(e)
                // A failed load sets a null bitmap, which leaves the logo view empty but visible.
                null
            }
            remoteViews.setImageViewBitmap(R.id.shopping_card_item_company_logo, logo)
            remoteViews.setViewVisibility(R.id.shopping_card_item_company_logo_background, View.GONE)
            remoteViews.setViewVisibility(R.id.shopping_card_item_company_logo, View.VISIBLE)
        } else {

            val defaultColorResources = listOf(
                R.color.custom_card_blue,
                R.color.custom_card_cyan,
                R.color.custom_card_green
            )

            // The color is picked from the card id's hash, so a card keeps the same color across
            // refreshes. For example, hash 7 gives 7 % 3 = 1, which is cyan.
            remoteViews.setInt(
                R.id.shopping_card_item_company_logo_background,
                "setBackgroundColor",
                getColorOrDefault(defaultColorResources[abs(card.card_id.hashCode()) % defaultColorResources.size], context)
            )

            // Only the first letter is shown, upper-cased, so "alpha" shows "A". An empty name
            // gives empty text.
            val capitalizedCardName = card.cardName.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }

            remoteViews.setTextViewText(
                R.id.shopping_card_item_company_logo_background,
                capitalizedCardName.take(1)
            )
            remoteViews.setViewVisibility(R.id.shopping_card_item_company_logo, View.GONE)
            remoteViews.setViewVisibility(
                R.id.shopping_card_item_company_logo_background,
                View.VISIBLE
            )
        }
    }

}
