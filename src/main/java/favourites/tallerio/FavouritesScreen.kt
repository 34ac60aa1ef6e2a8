/*
 * Gives the favourites flow its entry points: an empty-state placeholder built from a view
 * binding, an in-app review request, and a launcher for MyFavoriteActivity. openFavourites maps an
 * optional filter to a TallerioBundle and encodes it with Gson. It logs the screen opening to
 * analytics, then starts the activity with the JSON attached under the bundle class's name. Both
 * launch paths resolve the hosting AppCompatActivity from the Context first.
 */
package favourites.tallerio

import app.activity.toAppCompatActivity as findAppCompatActivity
import analytics.getAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.getGson
import com.seldavel.tallerio.TallerioFilter
import com.google.android.play.core.review.ReviewManagerFactory
import tracking.ScreenSource
import zalbeLor.logScreenOpened
import app.billing.TallerioBundleMapper
import databinding.FavoritesEmptyPlaceholderBinding
import ui.screens.tabTallerio.MyFavoriteActivity

@Composable
@Preview(device = "id:pixel_3")
fun FavoritesEmptyPlaceholder(onClick: () -> Unit) {
    AndroidViewBinding(
        factory = FavoritesEmptyPlaceholderBinding::inflate,
        modifier = Modifier.fillMaxSize(),
        update = {
            root.visibility = View.VISIBLE
            addShop.setOnClickListener { onClick() }
        }
    )
}

internal fun Context.requestReview() {
    // The manager is created from the resolved activity, not from the raw Context.
    val reviewManager = ReviewManagerFactory.create(findAppCompatActivity())
    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
        // Launch the in-app review once the review info is available
        if (task.isSuccessful) {
            (this as? Activity)?.let { reviewManager.launchReviewFlow(it, task.result) }
        }
    }
}

fun Context.openFavourites(filter: TallerioFilter?) {
    // A null filter gives a null bundle, so the intent then carries no extra.
    val bundle = filter?.let { TallerioBundleMapper.fromFilter(it) }

    logScreenOpened(this.getAnalytics(), ScreenSource.Favorites)

    val activity = findAppCompatActivity()
    // Any exception from building or starting the intent is swallowed, so callers get no signal
    // that the screen did not open.
    try {
        val openIntent = Intent(activity, MyFavoriteActivity::class.java).apply {
            if (bundle != null) {
                // The receiver must read this same key and decode TallerioBundle.
                putExtra(TallerioBundle::class.java.name, getGson().toJson(bundle, TallerioBundle::class.java))
            }
        }
        activity.startActivity(openIntent)
    } catch (ignored: Exception) {
        // Ignore failures to launch the activity
    }
}
