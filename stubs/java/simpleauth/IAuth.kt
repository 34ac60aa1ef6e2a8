// Stand-in for the social sign-in library's IAuth (simpleauth, not served): one sign-in provider.
// The service can't be had here: connect reports cancelled, disconnect reports logged out.
package simpleauth

import android.app.Activity

interface IAuth {
    /** Starts the provider's sign-in; the outcome goes to [callback]. */
    fun connect(activity: Activity, callback: AuthCallback? = null, scopes: List<*> = emptyList<String>())

    /** Signs the account out of the provider. */
    fun disconnect(activity: Activity, callback: AuthCallback? = null)
}
