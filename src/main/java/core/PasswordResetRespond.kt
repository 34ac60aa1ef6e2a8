/*
 * Password-reset response shape: a list of JSON nodes under the email field.
 */
package core

import androidx.annotation.Keep
import app.atom.JsonNode

@Keep
data class PasswordResetRespond(
        val email: List<JsonNode>
)
