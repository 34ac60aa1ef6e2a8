/*
 * Holds notification state: the latest Firebase token and the subscription result, both null by
 * default, and a refresh timestamp that starts at zero.
 */
package core

import androidx.annotation.Keep
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.FirebaseToken

@Keep
data class NotificationsS(
    val latestFirebaseToken: FirebaseToken? = null,
    val subscribe: TypedBase<ErrorWithMsg, Unit>? = null,
    val refreshTimestamp: Long = 0,
)
