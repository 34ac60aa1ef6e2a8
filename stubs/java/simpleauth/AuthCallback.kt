// Stand-in for the social sign-in library's AuthCallback (simpleauth, not served): the sign-in
// service can't be had here, so a connect reports onCancel and nothing else.
package simpleauth

/** The result of a social sign-in: exactly one of these is called per connect. */
interface AuthCallback {
    fun onSuccess(socialUser: SocialUser)

    fun onError(error: Throwable)

    fun onCancel()

    /** Called after the account is disconnected; nothing to do by default. */
    fun onLogOut() {}
}
