/*
 * Defines two login choices: email with password, or a Google OAuth token.
 */
package core

import androidx.annotation.Keep

@Keep
sealed class LoginType {
    @Keep
    class Credentials(val email: String, val pwd: String) : LoginType()

    @Keep
    class Google(val oauthToken: String) : LoginType()
}
