package core.api

import androidx.annotation.Keep
import urls.ApiUrls

@Keep
object EnvironmentVariable {
    /**
     * Built once at object initialization; assign a new envEndpoint to change url.
     */
    @set:JvmName("assignEnvEndpoint")
    var envEndpoint: EnvEndpoint =
        EnvironmentBuilder("").apply(EnvironmentSetup).build()

    val url: String
        get() = envEndpoint.environmentBaseUrl

    /** The App's start sets its endpoint through this. */
    fun setEnvEndpoint(endpoint: EnvEndpoint) {
        envEndpoint = endpoint
    }

    /** The system property that gives [baseUrlTemplate] for a run (tests, the start command). */
    const val BASE_URL_PROPERTY = "app.baseUrl"

    /**
     * The one setting for every host the app calls: null (the default) reads the system property
     * [BASE_URL_PROPERTY]. Tests and the start command point it at the local server on this machine
     * (e.g. "http://127.0.0.1:PORT/") before the App starts. It is read on every request.
     */
    @Volatile
    var baseUrlSetting: String? = null

    /** The API base URL template in use; {TLD} stands for the country's domain. */
    val baseUrlTemplate: String
        get() = baseUrlSetting ?: System.getProperty(BASE_URL_PROPERTY) ?: ApiUrls.DEFAULT_BASE_URL_TEMPLATE

    /** True while the setting points away from the app's own hosts: absolute URLs then follow it too. */
    val isBaseUrlOverridden: Boolean
        get() = baseUrlTemplate != ApiUrls.DEFAULT_BASE_URL_TEMPLATE
}
