package targets

import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.request.target.AppWidgetTarget
import sk.kimbinogreen.kimbino.R

/**
 * Puts a loaded bitmap into the card image of one barcode widget and pushes the views to it.
 */
class WidgetImageTarget(context: Context, remoteViews: RemoteViews, widgetId: Int) :
    AppWidgetTarget(context, R.id.widget_barcode_card_image, remoteViews, widgetId)
