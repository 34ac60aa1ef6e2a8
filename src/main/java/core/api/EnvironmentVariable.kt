package core.api

import androidx.annotation.Keep

@Keep
object EnvironmentVariable {
    /**
     * Built once at object initialization; assign a new envEndpoint to change url.
     */
    var envEndpoint: EnvEndpoint =
        EnvironmentBuilder("").apply(EnvironmentSetup).build()

    val url: String
        get() = envEndpoint.environmentBaseUrl
}
