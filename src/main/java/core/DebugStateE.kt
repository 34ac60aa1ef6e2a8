/*
 * Sealed debug event whose only subtype carries a new EnvEndpoint.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.api.EnvEndpoint

@Keep
sealed class DebugStateE : UserSession {
    @Keep
    data class UpdateEnvironmentEndpoint(val env: EnvEndpoint) : DebugStateE()
}
