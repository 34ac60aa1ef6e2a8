/*
 * Wraps a context in a new AnalyticsContext.
 */
package analytics

import android.content.Context

object AnalyticsFactory {
    /**
     * Each call builds a fresh instance with its own lazy lookup.
     */
    fun create(context: Context): AnalyticsContext = AnalyticsContext(context)
}
