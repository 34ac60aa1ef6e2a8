/*
 * Holds one session log record and renders it as a JSON string through toString. equals compares
 * every constructor field. hashCode mixes the same fields with a fixed platform number and SDK
 * version string, so equal entries still hash alike.
 */
package app.session

import org.json.JSONObject

internal class LogEntry(
    val date: String,
    val tag: String,
    val deviceId: String,
    val logLevel: String,
    val timeline: Float,
    val screen: String,
    val previousSessionId: String,
    val sessionId: String,
    val params: JSONObject,
    val time:Long,
    val os:String,
    val deviceModel:String,
    val appVersion:String,
    val bundleIdentifier:String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEntry) return false
        if (date != other.date) return false
        if (tag != other.tag) return false
        if (deviceId != other.deviceId) return false
        if (logLevel != other.logLevel) return false
        // Float.compareTo treats NaN as equal to itself and tells 0.0 from -0.0, which matches how
        // Float.hashCode behaves.
        if (timeline.compareTo(other.timeline) != 0) return false
        if (screen != other.screen) return false
        if (previousSessionId != other.previousSessionId) return false
        if (sessionId != other.sessionId) return false
        if (params != other.params) return false
        if (time != other.time) return false
        if (os != other.os) return false
        if (deviceModel != other.deviceModel) return false
        if (appVersion != other.appVersion) return false
        if (bundleIdentifier != other.bundleIdentifier) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, and Int
        // overflow wraps silently.
        var result = date.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + timeline.hashCode()
        result = 31 * result + screen.hashCode()
        result = 31 * result + previousSessionId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + time.hashCode()
        // platform and SDK version take part in the hash as well
        result = 31 * result + 1
        result = 31 * result + "3.7.4".hashCode()
        result = 31 * result + os.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + bundleIdentifier.hashCode()
        return result
    }

    /**
     * Writes the fields under fixed keys, plus platform 1 and the same SDK version string used in
     * hashCode. Note the capitalized keys deviceID and sessionID.
     */
    override fun toString(): String {
        val json = JSONObject()

        val logLevelEntry = logLevel
        val tagEntry = tag
        val deviceIdEntry = deviceId
        val screenEntry = screen
        val dateEntry = date
        var timeEntry = time
        val deviceModelEntry = deviceModel
        val osEntry = os
        val appVersionEntry = appVersion
        val bundleIdentifierEntry = bundleIdentifier
        // This is the same platform value as the constant folded into hashCode.
        val platform = 1

        json.put("date", dateEntry)
        json.put("timeline", timeline)
        json.put("logLevel", logLevelEntry)
        json.put("tag", tagEntry)
        json.put("params", params)
        json.put("deviceID", deviceIdEntry)
        json.put("sessionID", sessionId)
        json.put("screen", screenEntry)
        json.put("platform", platform)
        json.put("sdkVersion", "3.7.4")
        json.put("deviceModel", deviceModelEntry)
        json.put("time", timeEntry)
        json.put("appVersion", appVersionEntry)
        json.put("os", osEntry)
        json.put("bundleIdentifier", bundleIdentifierEntry)

        return json.toString()
    }
}
