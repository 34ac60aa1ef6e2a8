package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics, bound to a context: App builds one for the whole application. Events go to
 * FirebaseAnalytics, which is looked up on first use.
 */
class AnalyticsContext(val context: Context) {

    val analytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(context) }

    /**
     * The context whose stored session and country go out with each event.
     */
    val app: Context
        get() = context

    fun logEvent(name: String, bundle: Bundle) {
        analytics.value.logEvent(name, bundle)
    }
}

fun Context.getAnalytics(): AnalyticsContext = AnalyticsContext(this)
