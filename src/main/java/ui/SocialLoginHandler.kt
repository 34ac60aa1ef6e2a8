/*
 * Reacts to a logout-state update. It unwraps the timed value, and when that holds a LogoutState
 * it starts social login for the hosting activity with Auth.SOCIAL_USER.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.LogoutState
import simpleauth.Auth
import simpleauth.SocialUser
import app.activity.ActivityProvider

internal class SocialLoginHandler(private val layout: CoordinatorLayout) : Function1<Any?, Unit> {
    override fun invoke(logoutState: Any?) {
        // The argument must be null or a TypedBase, or the cast throws. A null argument or a null
        // timed value leaves payload null and skips the login.
        val payload = (logoutState as TypedBase<*, *>?)?.timedValueOrNull() as LogoutState?
        if (payload != null) {
            val activity = ActivityProvider.getActivity(layout)
            SocialUser.login(activity, Auth.SOCIAL_USER)
        }
    }
}
