// Stand-in for the social sign-in library's SocialUser (simpleauth, not served): the signed-in
// account and its access token, kept in the app's private preferences. No sign-in service can be
// had here, so nothing ever fills one in.
package simpleauth

import android.app.Activity
import android.content.Context

class SocialUser(
    val userId: String? = null,
    val accessToken: String? = null,
    val email: String? = null,
    val fullName: String? = null,
) {
    /** Keeps this user as the signed-in one. */
    fun saveToPrefs(context: Context) {
        prefs(context).edit()
            .putString(Auth.SOCIAL_USER + ".id", userId)
            .putString(Auth.SOCIAL_USER + ".token", accessToken)
            .putString(Auth.SOCIAL_USER + ".email", email)
            .putString(Auth.SOCIAL_USER + ".name", fullName)
            .apply()
    }

    /** Forgets the signed-in user. */
    fun clearFromPrefs(context: Context) = clear(context)

    companion object {
        private fun prefs(context: Context) =
            context.getSharedPreferences("simpleauth", Context.MODE_PRIVATE)

        internal fun clear(context: Context) {
            prefs(context).edit().clear().apply()
        }

        /**
         * Signs in again the user kept under [key], silently. Without the sign-in service nothing
         * can be refreshed, so a kept user is only read back and no callback follows.
         */
        @JvmStatic
        fun login(activity: Activity?, key: String): SocialUser? {
            val prefs = prefs(activity ?: return null)
            val token = prefs.getString("$key.token", null) ?: return null
            return SocialUser(
                prefs.getString("$key.id", null),
                token,
                prefs.getString("$key.email", null),
                prefs.getString("$key.name", null)
            )
        }
    }
}
