// Stand-in for the social sign-in library's Auth entry point (simpleauth, not served). The sign-in
// service can't be had here, so every sign-in reports cancelled and no user is ever signed in.
package simpleauth

import android.app.Activity

object Auth {
    /** The preference key under which the signed-in social user is kept. */
    const val SOCIAL_USER = "simpleauth_social_user"

    /** Google sign-in: unavailable here, so connect always ends in onCancel. */
    val google: IAuth = object : IAuth {
        override fun connect(activity: Activity, callback: AuthCallback?, scopes: List<*>) {
            callback?.onCancel()
        }

        override fun disconnect(activity: Activity, callback: AuthCallback?) {
            SocialUser.clear(activity)
            callback?.onLogOut()
        }
    }
}
