/*
 * Lets Java callers connect or disconnect an IAuth with fewer arguments: @JvmOverloads generates
 * overloads that fill in a null callback and, for connect, an empty scope list.
 */
package social.auth

import android.app.Activity
import simpleauth.AuthCallback
import simpleauth.IAuth

object IAuthDefaults {
    @JvmStatic
    @JvmOverloads
    fun connectWithDefaults(
        auth: IAuth,
        activity: Activity,
        callback: AuthCallback? = null,
        scopes: List<*> = emptyList<Any>()
    ) = auth.connect(activity, callback, scopes)

    @JvmStatic
    @JvmOverloads
    fun disconnectWithDefaults(
        auth: IAuth,
        activity: Activity,
        callback: AuthCallback? = null
    ) = auth.disconnect(activity, callback)
}
