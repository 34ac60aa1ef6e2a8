/*
 * Static hooks for an auth flow's start, success, error and cancel, each taking a nullable
 * callback; none of the bodies do anything.
 */
package social.auth

import simpleauth.AuthCallback
import simpleauth.SocialUser

object AuthCallbacks {
    @JvmStatic
    fun onStart(callback: AuthCallback?) {}
    @JvmStatic
    fun onSuccess(callback: AuthCallback?, socialUser: SocialUser) {}

    @JvmStatic
    fun onError(callback: AuthCallback?, error: Throwable) {}

    @JvmStatic
    fun onCancel(callback: AuthCallback?) {}
}
