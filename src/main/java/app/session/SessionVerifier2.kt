/*
 * Turns the server's answer to an app-key verification request into process-wide SDK
 * configuration. onVerificationResponse is the entry point. It records analytics and logging
 * settings, decides whether the key is valid, and calls handleVerifySuccess or
 * handleVerifyFailure. It then decides whether pending uploads are scheduled. The success path
 * persists the backend session id, copies many settings into static fields of AppConstants and
 * related singletons, builds privacy rules, updates the stored session-id history, notifies
 * listeners, and may export and upload the app icon. State passes between the methods through the
 * ResponseCache and through static singletons that obtainSdkModule creates on first use.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import app.billing.CompatHelpers
import app.billing.CompatHelpers2
import app.billing.TallerioBundleMapper
import app.billing.SessionFlags
import app.container.ServiceContainer
import app.listeners.CycleListener
import app.occlusion.TextFieldOcclusion
import app.window.AppContextProvider
import app2.AppContainer
import com.uxcam.service.HttpPostService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TreeSet
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The context supplies shared preferences, system services and the package manager. requestBody is
 * persisted next to the backend session id. stateHolder gates response handling and carries the
 * failure listeners. sessionEvents is handed to SettingsHandler, and sessionStorage records the
 * backend session id in the session directory.
 */
class SessionVerifier2(
    val context: Application,
    val requestBody: JSONObject,
    val stateHolder: ResponseCache,
    val sessionEvents: AppLifecycleTracker,
    val sessionStorage: SessionFileWriter
) {

    // Lazily creates the shared SDK module together with its containers
    private fun obtainSdkModule(): SdkModule {
        // The module is built only while its static instance is null, and any missing
        // ServiceContainer or AppContainer singleton is created first. After that, every call
        // returns the same module, so settings stored on it here, such as privacyRules, outlive a
        // single verification.
        if (SdkModule.instance == null) {
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val services = ServiceContainer.instance!!
            if (AppContainer.instance == null) {
                AppContainer.instance = AppContainer()
            }
            val container = AppContainer.instance!!
            SdkModule.instance = SdkModule(services, container)
        }
        return SdkModule.instance!!
    }

    /**
     * Runs only from onVerificationResponse, inside its try block, so any exception escaping here
     * is caught there. When useDeviceId is false the response must contain data.sessionId. Without
     * it, the lines below throw before any flag is set.
     */
    fun handleVerifySuccess(appKey: String, json: JSONObject, useDeviceId: Boolean) {
        try {
            // A failure to look up the current session is printed and ignored, so configuration
            // continues.
            obtainSdkModule().sessionTracker().currentSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // New local session key from a random UUID and the app key hash
        AppConstants.appKey = UUID.randomUUID().toString() + "-" + appKey.hashCode()

        val context: Context? = this.context

        // Persist response
        if (!useDeviceId) {
            // A missing "data" object throws a NullPointerException through the non-null
            // assertion, and a missing "sessionId" throws a JSONException.
            val data = json.optJSONObject("data")!!
            val backendSessionId = data.getString("sessionId")

            val sessionsPath = CompatHelpers.getDirectoryPath(AppConstants.appKey)
            val sessionsDir = File(sessionsPath)
            sessionStorage.write(sessionsDir, backendSessionId)

            // Save the verification response and the request body to SharedPreferences
            val deviceIdPref = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            // Two entries are written to the same preferences file. The full response goes under
            // "verification_response_" plus the backend id, and the request body goes under the
            // bare backend id. Both use apply, so they are written asynchronously.
            deviceIdPref?.edit()?.putString("verification_response_$backendSessionId", json.toString())?.apply()

            val savedVerificationPref = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            savedVerificationPref?.edit()?.putString(backendSessionId, requestBody.toString())?.apply()
        }

        // Set flags
        SessionFlags.verified = true
        AppConstants.verboseEnabled = useDeviceId

        // Initialize options
        val sdkModule = obtainSdkModule()
        var capturePrivacyRules = sdkModule.privacyRules
        if (capturePrivacyRules == null) {
            capturePrivacyRules = PrivacyRules(sdkModule.services.occlusionRepository)
            sdkModule.privacyRules = capturePrivacyRules
        }
        // The PrivacyRules instance is created once and cached on the module, so later
        // verifications reuse the same repository. A missing "settings" object becomes an empty
        // one, so every opt call below falls back to its default.
        val handler = SettingsHandler(json, context, capturePrivacyRules, sessionEvents)
        val result = handler.data
        val rawConfig = result.optJSONObject("settings")
        val config = rawConfig ?: JSONObject()

        // Video recording flag
        val preferences = handler.context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // A null context or a missing preference both count as not opted out.
        val userOptedOut = preferences?.getBoolean("opt_out_of_video_recording", false) ?: false
        val isVideoEnabled = result.optBoolean("videoRecording", true)
        if (isVideoEnabled && userOptedOut) {
            EventBuffer.videoRecording = true
        }

        // Sequence / write frequency
        val frequency = config.optInt("dataWriteFrequency")
        // A zero, negative or absent dataWriteFrequency keeps the previous sequence value.
        if (frequency > 0) {
            AppConstants.sequence = frequency
        }

        // Video recording is on unless the user opted out
        AppConstants.useSsl = !userOptedOut && isVideoEnabled

        // Session limit
        val isLimitReached = config.optBoolean("subscriptionSessionLimitReached", false)
        AppConstants.subscriptionLimitReached = isLimitReached

        // Accessibility / flags
        val screenAction = config.optBoolean("screenAction", true)
        // Logging is disabled whenever touch exploration is on, even when screenAction is true.
        val accessibilityEnabled = handler.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val touchExplorationEnabled = accessibilityEnabled.isTouchExplorationEnabled
        AppConstants.loggingEnabled = !touchExplorationEnabled && screenAction

        // Encryption
        AppConstants.cacheEnabled = config.optBoolean("encrypt", true)

        // Fragment tracking
        obtainSdkModule().fragmentConfig().enabled = config.optBoolean("isFragmentEnabled", false)

        // Stop recording (force kill)
        val isStopRecording = result.optBoolean("stopRecording")
        if (isStopRecording) {
            // The current session's client id is stored under "killed_app_key" before the storage
            // directory is deleted.
            val clientUuid = obtainSdkModule().sessionTracker().currentSession().client
            preferences?.edit()?.putString("killed_app_key", clientUuid)?.apply()
            val storageDirPath = CompatHelpers.getStoragePath(true)
            val storageDir = File(storageDirPath)
            AppContextProvider.delete(storageDir)
        }

        // Rage clicks
        val retryArray = config.optJSONArray("rage")
        // optInt returns 0 for a missing position, so a rage array of [3,5] becomes {3,5,0}. The
        // eventLimit and anr arrays below are padded the same way.
        if (retryArray != null) {
            val rageSensitivity1 = retryArray.optInt(0)
            val rageSensitivity2 = retryArray.optInt(1)
            val rageSensitivity3 = retryArray.optInt(2)
            AppConstants.retryDelays = intArrayOf(rageSensitivity1, rageSensitivity2, rageSensitivity3)
        }

        // Event limits
        val deadArray = config.optJSONArray("eventLimit")
        if (deadArray != null) {
            val deadClick1 = deadArray.optInt(0)
            val deadClick2 = deadArray.optInt(1)
            val deadClick3 = deadArray.optInt(2)
            AppConstants.bufferSizes = intArrayOf(deadClick1, deadClick2, deadClick3)
        }

        // ANR
        val anrArray = config.optJSONArray("anr")
        // Only the first two ANR values are read; any further entries are ignored.
        if (anrArray != null) {
            val anrTimeout1 = anrArray.optInt(0)
            val anrTimeout2 = anrArray.optInt(1)
            AppConstants.backoffMs = intArrayOf(anrTimeout1, anrTimeout2)
        }

        // Domain is read but not used
        val crashUrl = result.optString("domain")

        val slug = result.optString("deviceUrl")
        // deviceUrl is stored in sessionId, sessionUrl in deviceId, and misc in extraJson, each as
        // an empty string when absent.
        AppConstants.sessionId = slug

        val sessionId = result.optString("sessionUrl")
        AppConstants.deviceId = sessionId

        val deviceId = result.optString("misc")
        AppConstants.extraJson = deviceId

        // App icon upload flag
        AppConstants.retryOnError = !result.optBoolean("appIcon", false)

        // Handle s3 keys
        val s3Object = result.optJSONObject("s3")
        val s3Obj: JSONObject = s3Object ?: JSONObject()
        // A missing "s3" object is replaced with an empty one, so settingsJson is never left null
        // by this line.
        AppConstants.settingsJson = s3Obj

        // Handle filters
        AppConstants.eventsQueue = config.optJSONArray("filtersDataSession")

        AppConstants.filters = config.optJSONArray("filters")

        // Upload url is read but not used
        val url = config.optString("url")

        // Handle video quality
        val videoQuality = config.optInt("videoQuality", 2)
        val timer: Timer? = AppState2.timer
        // Video quality defaults to 2 when the settings omit it.
        handler.selectSize(videoQuality)

        // Handle upload network option
        val uploadNetwork = config.optInt("uploadNetwork", 1)
        // Only uploadNetwork 2 uses mobileDataLimit. With the default of 1, timeoutSeconds becomes
        // 0 regardless of any limit sent.
        if (uploadNetwork == 2) {
            AppConstants.timeoutSeconds = config.optInt("mobileDataLimit", 0)
        } else {
            AppConstants.timeoutSeconds = 0
        }

        // Mobile data options
        AppConstants.offlineMode = config.optBoolean("mobileDataDataOnly", false)

        AppConstants.autoUpdate = config.optBoolean("ignoreMobileDataLimitForData", true)

        // Handle activities to skip
        AppConstants.seenIds = TreeSet()
        val activitiesArray = config.optJSONArray("activitiesToIgnore")
        if (activitiesArray != null) {
            for (i in 0 until activitiesArray.length()) {
                try {
                    val activityName = activitiesArray.get(i).toString()
                    AppConstants.seenIds.add(activityName)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Video privacy rules
        val privacyRules = handler.privacyRules
        try {
            val videoPrivacy = config.optJSONArray("videoPrivacy")
            val recordGesture = config.optBoolean("recordGestureForOccludedScreen", false)
            // Without a videoPrivacy array, defaults are derived from the settings object. An
            // exception here is printed and does not stop the text-field rules below.
            if (videoPrivacy == null) {
                privacyRules.applyDefaultRules(config, recordGesture)
            } else {
                privacyRules.applyVideoRules(videoPrivacy, recordGesture)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Text field privacy rules
        try {
            // Each entry is re-parsed as its own object. When several are marked isDefault, the
            // last one wins. "record" rules are collected, "occludeTextFields" rules are added
            // straight to the repository with their screens, and other rule names are ignored.
            val textFieldPrivacy = config.optJSONArray("textFieldPrivacy")
            if (textFieldPrivacy != null) {
                val recordRules = ArrayList<JSONObject>()
                var defaultRule: JSONObject? = null
                for (index in 0 until textFieldPrivacy.length()) {
                    val rule = JSONObject(textFieldPrivacy.get(index).toString())
                    if (rule.optBoolean("isDefault", false)) {
                        defaultRule = rule
                    } else {
                        val ruleName = rule.optString("rule", "")
                        if (ruleName == "record") {
                            recordRules.add(rule)
                        } else if (ruleName == "occludeTextFields") {
                            val screens = ArrayList<String>()
                            val screensArray = rule.optJSONArray("screens")
                            if (screensArray != null) {
                                for (position in 0 until screensArray.length()) {
                                    try {
                                        // An unreadable screen entry is printed and skipped; the
                                        // remaining screens are kept.
                                        screens.add(screensArray.getString(position))
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            val builder = TextFieldOcclusion.Builder()
                            builder.screens = screens
                            privacyRules.repository.add(TextFieldOcclusion(builder))
                        }
                    }
                }
                // The default rule's screens become an occlusion only when no record rules exist.
                // For example, [{"isDefault":true,"screens":["A"]},{"rule":"record"}] applies the
                // one record rule and adds no occlusion for "A".
                if (defaultRule != null) {
                    if (recordRules.isEmpty()) {
                        val screens = ArrayList<String>()
                        val screensArray = defaultRule.optJSONArray("screens")
                        if (screensArray != null) {
                            for (position in 0 until screensArray.length()) {
                                try {
                                    screens.add(screensArray.getString(position))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        val builder = TextFieldOcclusion.Builder()
                        builder.screens = screens
                        privacyRules.repository.add(TextFieldOcclusion(builder))
                    } else {
                        privacyRules.applyRecordRules(recordRules)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        config.optBoolean("upload_crashed_session", true)
        val sessionKey = AppConstants.appKey
        AppConstants.userId = result.optString("sessionId")

        AppConstants.ready = config.optBoolean("recordAppLog")
        AppConstants.initialized = config.optBoolean("bundleFiles")

        // The history singleton is created once, from the shared preferences. A null context makes
        // the non-null assertion throw here.
        if (SessionIdHistory.instance == null) {
            val sessionHistoryKey = handler.context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            SessionIdHistory.instance = SessionIdHistory(sessionHistoryKey!!)
        }
        val history = SessionIdHistory.instance!!
        val currentId = AppConstants.userId
        val ids = history.ids

        // Previous session id lookup; the value is not used
        var index = ids.size - 1
        if (currentId == null) {
            ids.getOrNull(index)
        } else {
            var found = false
            for (position in ids.indices) {
                if (ids[position] == currentId) {
                    index = position
                    found = true
                }
            }
            if (found) {
                ids.getOrNull(index - 1)
            } else {
                ids.getOrNull(index)
            }
        }

        // Append the current session id to the stored history if it is new
        if (currentId != null && currentId.isNotEmpty()) {
            if (!ids.contains(currentId)) {
                val last = ids.size - 1
                if (last >= 0) {
                    System.arraycopy(ids, 1, ids, 0, last)
                }
                ids[last] = ""
                ids[ids.size - 1] = currentId
            }
            val idArray = JSONArray()
            for (id in ids) {
                idArray.put(id)
            }
            history.preferences.edit().putString("last_session_id", idArray.toString()).commit()
            idArray.toString()
        }

        // Settings applied
        CompatHelpers2.sdkReady = true
        handler.settingsListener.start()

        // Notify listeners
        val listeners = obtainSdkModule().listenerRegistry().listeners
        // Each listener in the module's registry receives onSuccess, in registry order.
        for (listener in listeners) {
            AppContextProvider.getCurrentActivity()
            listener.onSuccess()
        }

        // Register fragment callbacks on the current activity
        try {
            // If the current context is not an Activity, the cast throws and is printed, and
            // fragment callbacks are not registered.
            obtainSdkModule().setUp()
            val currActivity = AppContextProvider.getCurrentContext() as Activity
            FragmentManagerHelper.registerFragmentCallbacks(currActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //Handle app icon upload
        if (result.has("appIcon") && !AppConstants.retryOnError) {
            val appIconDrawable: Drawable = context!!.packageManager.getApplicationIcon(context.applicationInfo)
            val sessionsPath = CompatHelpers.getDirectoryPath(AppConstants.appKey)
            val iconName = "icon.png"
            val iconFile = File(sessionsPath, iconName)

            var bitmap: Bitmap? = null
            try {
                val width = appIconDrawable.intrinsicWidth
                val height = appIconDrawable.intrinsicHeight
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                appIconDrawable.setBounds(0, 0, width, height)
                appIconDrawable.draw(canvas)
                val out = FileOutputStream(iconFile)
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                } finally {
                    out.close()
                }
            } catch (e: IOException) {
                // An IOException is only logged with a tag, and the upload below still runs with
                // whatever file exists.
                Logger.tag("IconSender")
            }

            val upload = IconUploader()
            HttpPostService.trackFilePost(iconFile)
            upload.upload(context, iconFile)

            // When the paused flag is set, it is cleared and the icon's parent directory, the
            // session directory, is deleted.
            if (AppConstants.paused) {
                AppConstants.paused = false
                val parentDir = iconFile.parentFile
                AppContextProvider.delete(parentDir)
            }
        }

        // Save the appKey as it has been successfully verified
        try {
            // The verified key is appended to the stored list only if it is not already there, and
            // the list is saved comma-joined. For example, ["k1"] plus "k2" is saved as "k1,k2".
            val leafletJsonArray = TallerioBundleMapper.load()
            if (!leafletJsonArray.contains(appKey)) {
                leafletJsonArray.add(appKey)
            }
            val leafletAppKeyStr = TextUtils.join(",", leafletJsonArray)
            AppKeyStorage.save(leafletAppKeyStr)
        } catch (e: Exception) {
            val eventProperties = HashMap<String, Any?>()
            // The replace call yields the event name "[ EXCEPTION ]", which is tracked with a
            // site_of_error property naming the save step.
            val eventName = "[ #event# ]".replace("#event#", "EXCEPTION")
            androidx.compose.ui.graphics.colorspace.e.c(eventProperties, "site_of_error", "AppKeyStorage::saveAppKey()", e, "reason")
            Analytics.track(eventName, eventProperties)
        }
    }

    /**
     * Clears the verifying flag first. The message comes from the top-level "message" field, or
     * otherwise from error.message. Because optString returns an empty string when a key is
     * absent, the logged error text can be empty.
     */
    fun handleVerifyFailure(json: JSONObject) {
        CompatHelpers2.verifying = false
        var errMessage: String = ""
        try {
            errMessage = json.optString("message")

            // Fall back to the message of the nested "error" object
            if (errMessage.isEmpty()) {
                val errorObject = json.optJSONObject("error")
                errMessage = errorObject?.optString("message") ?: errMessage
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.instance.log("UXCam 3.7.4[616] : Application Key verification failed. Error : $errMessage")
        val message = "Session Verification for app key failed with response: $errMessage"

        try {
            obtainSdkModule().sessionTracker().currentSession()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The state is set to 1 before any listener is called, so listeners already observe the
        // failed state.
        stateHolder.state = 1
        val listeners: MutableList<CycleListener> = stateHolder.listeners
        for (listener in listeners) {
            listener.onFailure()
        }
    }

    /**
     * Does nothing but clear the flags when the cache state is 2. The verifying and inProgress
     * flags are cleared at the end in every case, including after a caught exception.
     */
    fun onVerificationResponse(appKey: String, json2: JSONObject, useDeviceId: Boolean) {
        if (stateHolder.state != 2) {
            try {
                val json = json2
                val status = json.optBoolean("status", true)

                if (json.optBoolean("purge", false)) {
                    com.uxcam.a_2.a_3.d(false)
                }
                val limitsJson = json.optJSONObject("verifyLimits")
                val context = this.context
                // When verifyLimits is present, validity depends only on the limit check and
                // "status" is ignored. For example, {"status":false} fails, but
                // {"status":false,"verifyLimits":{...}} succeeds when the limits are not exceeded.
                // Without either key, status defaults to true.
                val isValid = if (limitsJson != null) {
                    val limitsExceeded = SessionFileWriter.checkLimits(context, limitsJson)
                    !limitsExceeded
                } else {
                    status
                }
                // The analytics event records validity and the offline flag as the strings "true"
                // or "false".
                val properties = HashMap<String, Any?>()
                val key = "verificationStatus"
                properties[key] = isValid.toString()
                properties["offline"] = useDeviceId.toString()
                val verificationStatus = "verificationSuccess"
                Analytics.track(verificationStatus, properties)
                val useLogs = json.optBoolean("cancelInternalLogs", false)
                // When internal logs are not cancelled, a separate log preferences file is set to
                // enable debug logging.
                if (useLogs) {
                    Analytics.cancelLogs(context)
                } else {
                    val logProperties = HashMap<String, Any?>()
                    val cancelKey = "cancelInternalLogs"
                    logProperties[cancelKey] = false.toString()
                    Analytics.log("enableOrDisableInternalLogs", logProperties)
                    val sharedPrefs = context.getSharedPreferences("UXCamLog", Context.MODE_PRIVATE)
                    sharedPrefs.edit().putBoolean("enableDebugLog", true).apply()
                }
                // logLevel is applied only when the key is present, both in memory and in the log
                // preferences.
                if (json.has("logLevel")) {
                    val logLevel = json.optInt("logLevel")
                    AppConstants.logLevel = logLevel
                    val sharedPrefs = context.getSharedPreferences("UXCamLog", Context.MODE_PRIVATE)
                    sharedPrefs.edit().putInt("logLevel", logLevel).apply()
                }
                if (isValid) {
                    handleVerifySuccess(appKey, json, useDeviceId)
                } else {
                    handleVerifyFailure(json)
                }
                // Without verifyLimits, pending uploads are always scheduled. With limits,
                // deletePendingSessions triggers the call with true, and uploadPendingSessions,
                // which defaults to true, decides whether scheduling happens.
                if (limitsJson == null) {
                    val it = UploadScheduler(AppContextProvider.getCurrentActivity())
                    it.run()
                } else {
                    val delete = limitsJson.optBoolean("deletePendingSessions", false)
                    val upload = limitsJson.optBoolean("uploadPendingSessions", true)
                    if (delete) {
                        com.uxcam.a_2.a_3.d(true)
                    }
                    if (upload) {
                        val it = UploadScheduler(AppContextProvider.getCurrentActivity())
                        it.run()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the steps above skips the remaining steps. The flag reset
                // after this block still runs.
                Logger.tag("VerificationSuccess")
                Logger.tag("VerificationSuccess")
                e.toString()
                e.printStackTrace()
            }
        }
        CompatHelpers2.verifying = false
        stateHolder.inProgress = false
    }
}
