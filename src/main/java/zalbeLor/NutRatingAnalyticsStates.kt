/*
 * Three rating-dialog states whose constant names are lowercase, so name returns those exact
 * strings.
 */
package zalbeLor

import androidx.annotation.Keep

@Keep
enum class NutRatingAnalyticsStates {
    @Keep
    nut_rating_dialog_invoked,
    @Keep
    nut_rating_dialog_open_playstore,
    @Keep
    nut_rating_dialog_send_feedback,
}
