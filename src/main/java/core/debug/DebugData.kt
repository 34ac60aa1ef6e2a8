/*
 * Debug settings holding an optional environment endpoint, which defaults to null.
 */
package core.debug

import androidx.annotation.Keep
import core.api.EnvEndpoint

@Keep
data class DebugData(
        val envEndpoint: EnvEndpoint? = null
)
