/*
 * Builds an EnvEndpoint whose base URL reads the mutable baseEndpoint on every access, so later
 * assignments still show through the object that build returns.
 */
package core.api

import androidx.annotation.Keep

@EnvironmentDsl
@Keep
class EnvironmentBuilder(initialBaseEndpoint: String) {

    var baseEndpoint: String = initialBaseEndpoint

    private val environmentImplementation = object : EnvEndpoint {
        override val environmentBaseUrl: String
            get() = baseEndpoint
    }

    fun build(): EnvEndpoint = environmentImplementation
}
