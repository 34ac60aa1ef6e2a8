/*
 * Defines three notification kinds that share the same fields: title, message, an optional badge
 * count and a ShowTime for whether to show now or at a set moment.
 */
package notifications

import androidx.annotation.Keep

@Keep
sealed class NotObject : NotificationRequirements {

    @Keep
    data class Single(
        override val title: String,
        override val message: String,
        override val badges: Int?,
        override val time: ShowTime
    ) : NotObject()

    @Keep
    data class All(
        override val title: String,
        override val message: String,
        override val badges: Int?,
        override val time: ShowTime
    ) : NotObject()

    @Keep
    data class Favorite(
        override val title: String,
        override val message: String,
        override val badges: Int?,
        override val time: ShowTime
    ) : NotObject()

    /**
     * Being sealed, a when over ShowTime needs only the ShowNow and ShowAt branches. ShowNow is an
     * object because it carries no data.
     */
    @Keep
    sealed class ShowTime {
        @Keep
        object ShowNow : ShowTime()

        @Keep
        data class ShowAt(val timeInMillis: Long) : ShowTime()
    }
}
