/*
 * Declares the contract that supplies an environment's base URL, and @Keep keeps it from being
 * stripped.
 */
package core.api

import androidx.annotation.Keep

@Keep
interface EnvEndpoint {
    val environmentBaseUrl: String
}
