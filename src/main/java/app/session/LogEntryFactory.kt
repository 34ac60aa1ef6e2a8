/*
 * Builds a LogEntry from the clock, device identity, session timing, the current screen name and
 * the stored session id history. Values are read at call time, so each entry reflects the state at
 * that moment.
 */
package app.session

import android.content.Context
import android.os.Build
import app.identity.UniqueIdGenerator
import app.window.AppContextProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

internal class LogEntryFactory(private val context: Context) {
    fun createEntry(tag: String, logLevel: String, params: HashMap<String, String>?): LogEntry {
        // Locale.US keeps digits and separators fixed whatever the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        val date = sdf.format(Date())
        val deviceId = UniqueIdGenerator.generateUniqueId(context)
        val timeline = AppContextProvider.elapsedTime(SessionController.sessionStartTime)
        val screen = RecordingSession.getInstance().getLogService().getName() ?: ""
        val sessionId = AppConstants.userId ?: ""
        // Creates the shared history on first use from private shared preferences, and later calls
        // reuse it.
        if (SessionIdHistory.instance == null) {
            SessionIdHistory.instance = SessionIdHistory(
                context.getSharedPreferences(
                    "UXCamPreferences",
                    Context.MODE_PRIVATE
                )
            )
        }
        val sessionHistory = SessionIdHistory.instance!!
        val sessionIds = sessionHistory.ids

        var index = sessionIds.size - 1
        var previousSessionId: String
        // With no user id, the previous id is the last stored one. With a user id, it is the id
        // stored just before the last match. For ids [a, b, c] and sessionId b, index becomes 1
        // and the result is a. A match in first place or an empty list yields an empty string, and
        // no match falls back to c.
        if (AppConstants.userId == null) {
            previousSessionId = sessionIds.getOrNull(index) ?: ""
        } else {
            var found = false
            for (i in sessionIds.indices) {
                if (sessionIds[i] == sessionId) {
                    index = i
                    found = true
                }
            }
            previousSessionId = (if (found) sessionIds.getOrNull(index - 1) else sessionIds.getOrNull(index)) ?: ""

        }

        // A null map gives an empty JSON object, so params is never null.
        val params = if (params != null) JSONObject(params as Map<*, *>?) else JSONObject()
        val time = System.currentTimeMillis()
        val os = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL
        val appVersion = AppContextProvider.versionInfo(context).first
        val bundleIdentifier = context.packageName

        return LogEntry(
            date,
            tag,
            deviceId,
            logLevel,
            timeline,
            screen,
            previousSessionId,
            sessionId,
            params,
            time,
            os,
            deviceModel,
            appVersion,
            bundleIdentifier
        )
    }

}
