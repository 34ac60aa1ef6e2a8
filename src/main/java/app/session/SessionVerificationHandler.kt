/*
 * Reacts to the result of a session verification request through three callbacks. On success it
 * records a byte metric, passes the response to the session client, strips session-specific keys,
 * caches the remaining settings JSON per app key, and uploads the debug log file when the settings
 * ask for sdk logs. On either failure path it clears the verifying flag, moves the shared
 * RecordingSession into offline handling and logs a FAIL event. All three paths create the
 * RecordingSession, AppContainer and ServiceContainer singletons on demand while they are still
 * null.
 */
package app.session

import android.app.Application
import android.content.Context
import app.billing.ByteArrayUtils
import app.billing.MetricsRepository
import app2.AppContainer
import app.container.ServiceContainer
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.UnknownHostException

class SessionVerificationHandler(
    application: Application,
    private val appKey: String,
    private val sessionClient: SessionVerifier2,
    private val offlineHandler: ImageKt2,
    private val sessionState: ScreenTracker,
    private val metricsRepository: MetricsRepository
) : VerificationListener {
    /**
     * Nullable, so the preferences lookup below is safe-called and nothing is cached when it is
     * null.
     */
    private val application: Application?

    init {
        this.application = application
    }

    /**
     * Success path, where the order matters: the session client sees the full response before the
     * four keys are removed, and the cached copy is written only after removal.
     */
    override fun onProgress(`object`: JSONObject, fileSize: Long, bytesConsumed: Long) {
        (metricsRepository.verificationMetric as MetricValue).value = bytesConsumed - fileSize
        sessionClient.onVerificationResponse(appKey, `object`, false)
        try {
            // If the response has no data object, getJSONObject throws on this first call and the
            // event below is logged, so none of the keys are removed and the cached copy keeps
            // them.
            `object`.getJSONObject("data").remove("s3")
            `object`.getJSONObject("data").remove("sessionId")
            `object`.getJSONObject("data").remove("deviceUrl")
            `object`.getJSONObject("data").remove("sessionUrl")
        } catch (err: JSONException) {
            Analytics.logEvent(
                "[#status#] #method#".replace("#status#", "FAIL").replace(
                    "#method#",
                    "VerificationResponseImpl"
                ), hashMapOf(
                    "site_of_error" to "try -- try { } : while removing previous data from ",
                    "reason" to err.message
                )
            )
        }
        val prefs =
            application?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

        val json = `object`.toString()
        // Keyed by the hash code of the app key, so each app key gets its own cached settings
        // entry.
        prefs?.edit()?.putString("settings_" + appKey.hashCode(), json)?.apply()
        val uploader = ApiCallQueue()
        uploader.isSdkLog = true
        // The log upload runs only when the current settings JSON contains an sdklogs key.
        if (AppConfig.settingsJson != null && AppConfig.settingsJson!!.has("sdklogs")) {
            if (RecordingSession.sessionInstance == null) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer()
                }
                val appContainer: AppContainer = AppContainer.instance!!
                if (ServiceContainer.instance == null) {
                    ServiceContainer.instance = ServiceContainer()
                }
                val serviceContainer: ServiceContainer = ServiceContainer.instance!!
                RecordingSession.sessionInstance = RecordingSession(appContainer, serviceContainer)
            }
            val session = RecordingSession.sessionInstance!!
            val writer = session.getLogWriter()
            val logFile = writer.file
            if (logFile.length() > 0) {
                // Setting isWriting makes DebugLogFileWriter.log queue new lines in memory instead
                // of appending them to the file being uploaded; an empty log file is not uploaded
                // at all.
                writer.isWriting = true
                uploader.upload(application, logFile)
            }
        }
    }

    /**
     * Receives a response whose status was not 200, as the logged reason states, and handles it as
     * a failure so the session continues offline.
     */
    override fun onData(response: okhttp3.Response) {
        sessionState.isVerifying = false
        ByteArrayUtils.verboseEnabled = false
        Logger.tag("VerificationResponseImp").javaClass

        try {
            if (RecordingSession.sessionInstance == null) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer()
                }
                val appContainer = AppContainer.instance!!
                if (ServiceContainer.instance == null) {
                    ServiceContainer.instance = ServiceContainer()
                }
                val serviceContainer = ServiceContainer.instance!!
                RecordingSession.sessionInstance = RecordingSession(appContainer, serviceContainer)
            }
            val session = RecordingSession.sessionInstance!!
            val handler = session.getOfflineHandler()
            handler.treatAsOfflineSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // hashMapOf keeps the last value for a repeated key, so site_of_error ends up holding the
        // status-code text.
        Analytics.logEvent(
            "[#status#] #method#".replace("#status#", "FAIL").replace(
                "#method#",
                "VerificationResponseImpl"
            ), hashMapOf(
                "site_of_error" to "VerificationResponseImpl::onFailureResponse() ",
                "invokes_next" to "treatAsOfflineSession()",
                "site_of_error" to "200 != response.code()",
                "reason" to "Expected status code { 200 } but received was { " + response.A + " }"
            )
        )
        offlineHandler.startOfflineSession(appKey)
    }

    override fun onError(exception: IOException) {
        sessionState.isVerifying = false
        ByteArrayUtils.verboseEnabled = false

        try {
            if (RecordingSession.sessionInstance == null) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer()
                }
                val appContainer = AppContainer.instance!!
                if (ServiceContainer.instance == null) {
                    ServiceContainer.instance = ServiceContainer()
                }
                val serviceContainer = ServiceContainer.instance!!
                RecordingSession.sessionInstance = RecordingSession(appContainer, serviceContainer)
            }
            val session = RecordingSession.sessionInstance!!
            val handler = session.getOfflineHandler()
            handler.treatAsOfflineSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Analytics.logEvent(
            "[#status#] #method#".replace("#status#", "FAIL").replace(
                "#method#",
                "VerificationResponseImpl"
            ), hashMapOf(
                "site_of_error" to "VerificationResponseImpl::onFailure()",
                "invokes_next" to "treatAsOfflineSession()",
                "reason" to exception.message
            )
        )
        // An UnknownHostException still switches the session to offline handling above, but it
        // does not start an offline session through offlineHandler.
        if (exception !is UnknownHostException) {
            offlineHandler.startOfflineSession(appKey)
        }
    }
}
