/*
 * One tour step: title and body texts and the view to spotlight.
 */
package app.tour

import android.view.View

data class TourStep(
    val title: CharSequence,
    val body: CharSequence,
    val target: View
)
