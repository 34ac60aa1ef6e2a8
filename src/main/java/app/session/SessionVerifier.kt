/*
 * Decides how a session's verification is obtained: it reuses a cached response or posts a new
 * request. verify first looks up a stored response for the session id. If that response's signed
 * upload window and cancelled-session URL are still valid, it hands it straight to the listener.
 * Otherwise, when a network is connected, it builds a form from params or from the session's
 * stored parameters, tracks the start and queues an asynchronous POST.
 */
package app.session

import android.content.Context
import app.billing.CompatHelpers
import app.billing.ConfigProvider
import app.billing.ScanUtils
import com.google.android.gms.internal.measurement.c5_2
import com.uxcam.UXCam
import okhttp3.FormBody
import okhttp3.Request
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URL
import java.text.ParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SessionVerifier(
    val context: Context,
    config: SessionConfig,
    val client: ApiClient,
    provider: ConfigProvider
) {
    /**
     * verify changes params: it puts appKey and the pending counts into it, and for an old session
     * it replaces the whole object with the stored JSON.
     */
    var params: JSONObject = config.params

    companion object {
        @JvmStatic
        fun isSessionUrlValid(cancelledSessionUrl: String): Boolean {
            // The query is split on & and each pair on =; a missing query or a pair without =
            // throws, which ends in false.
            return try {
                val queryParams = URL(cancelledSessionUrl).query.split("&")
                    .map {
                        val (key, value) = it.split("=")
                        key to value
                    }.toMap()
                // A missing or non-numeric expiresOn gives false; otherwise expiresOn=2000 is
                // compared with the current time in seconds, which is larger, so it counts as
                // expired.
                val expiresOn = queryParams["expiresOn"]?.toLongOrNull()
                if (expiresOn != null) {
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) < expiresOn
                } else false
            } catch (e: Exception) {
                false
            }
        }
    }

    @Throws(ParseException::class, JSONException::class)
    fun verify(
        verificationListener: VerificationListener,
        appKey: String,
        sessionId: String?
    ) {
        val prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // Cached responses are keyed by "verification_response_" plus the session id; with a null
        // id the cache check below is skipped.
        val responseStr = prefs?.getString("verification_response_" + sessionId, null) ?: ""
        if (sessionId != null && responseStr.isNotEmpty()) {
            val cachedResponseJSONObject = JSONObject(responseStr)
            // If any level of data.s3.data.body is missing, getJSONObject throws JSONException,
            // which propagates out of verify.
            val bodyObj = cachedResponseJSONObject
                .getJSONObject("data")
                .getJSONObject("s3")
                .getJSONObject("data")
                .getJSONObject("body")
            val amzDate = bodyObj.getString("X-Amz-Date")
            val xExpires = bodyObj.getLong("X-Amz-Expires")
            // If cancelledSessionUrl is absent, runCatching fails and the result defaults to true,
            // so only the expiry window decides.
            val urlValid = runCatching {
                val sessionUrl = cachedResponseJSONObject.getJSONObject("data").getString("cancelledSessionUrl")
                isSessionUrlValid(sessionUrl)
            }.getOrDefault(true)

            val sdf = java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // An X-Amz-Date that doesn't match the pattern throws ParseException, which verify
            // declares.
            val d = sdf.parse(amzDate)!!
            // the cached response is reused until 15 minutes before it expires
            val toAdd = (xExpires - 15 * 60) * 1000
            // With X-Amz-Expires 3600, toAdd is (3600 − 900) × 1000 = 2,700,000 ms, so the cache
            // stays usable for 45 minutes after X-Amz-Date; an expiry of 900 or less makes it
            // stale at once.
            val result = Date(d.time + toAdd)
            val now = Date()
            if (now.before(result) && urlValid) {
                // The cached object is delivered with zero progress values, and no request is
                // sent.
                verificationListener.onProgress(cachedResponseJSONObject, 0L, 0L)
                return
            }
        }
        // Any non-empty id takes the old-session path, including one whose cached response was
        // missing or stale.
        val isOldSession = !sessionId.isNullOrEmpty()
        if (ScanUtils.isNetworkConnected(context)) {
            params.put("appKey", appKey)
            val directory = File(CompatHelpers.getRootUrl(true))
            // walkTopDown visits the root directory itself and every nested entry, and one name
            // can count as both metadata and media.
            val files = directory.walkTopDown()
            var metadataFile = 0
            var videoFile = 0
            for (file in files) {
                if (file.name.startsWith("data")) {
                    metadataFile++
                }
                if (CompatHelpers.isMediaType(file.name)) {
                    videoFile++
                }
            }
            params.put("sessionsPendingOnDevice", metadataFile)
            params.put("videosPendingOnDevice", videoFile)
            val builder = FormBody.Builder()
            if (isOldSession) {
                builder.add("sessionId", sessionId!!)
                // A missing stored entry gives "", which JSONObject rejects, so params becomes
                // empty and the form carries only sessionId; the new params also stays on this
                // instance for later calls.
                params = try {
                    val sp = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                    val json = if (sp != null) sp.getString(sessionId, null) ?: "" else ""
                    JSONObject(json)
                } catch (e: JSONException) {
                    Logger.log(e.toString())
                    JSONObject()
                }
                if (params.length() > 0) {
                    val it = params.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        // Each value is sent as its toString form, so nested objects and arrays go
                        // as JSON text.
                        builder.add(key, params.get(key).toString())
                    }
                }
                Logger.tag("VerificationRepository").log(params.toString())
                Logger.tag("VerificationRepository").log("old session")
            } else {
                val it = params.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    builder.add(key, params.get(key).toString())
                }
                Logger.tag("VerificationRepository").log(params.toString())
                Logger.tag("VerificationRepository").log("new session")
            }
            val properties = HashMap<String?, String>()
            properties["isOldSession"] = isOldSession.toString()
            properties["appKey"] = appKey
            // pendingSessionCount comes from pendingUploads(), not from the file counts taken
            // above.
            properties["pendingSessionCount"] = UXCam.pendingUploads().toString()
            Analytics.track("verificationStarted", properties)
            val requestBody = builder.build()
            try {
                val endpoint = ApiClient.urlFor(appKey)
                val verificationCallback = c5_2(verificationListener)
                val httpClient = client.httpClient
                val request = Request.Builder()
                    .url(endpoint)
                    .method("POST", requestBody)
                    .build()
                // the body is written to a scratch buffer before the call is queued
                val buffer = Buffer()
                request.body?.writeTo(buffer)
                // enqueue returns at once; the outcome is handled on OkHttp's dispatcher by
                // verificationCallback, which is built from the listener.
                httpClient.okHttpClient.newCall(request).enqueue(verificationCallback)
            } catch (e: Exception) { }
        } else {
            // With no connection, the listener gets no call at all.
            Analytics.track("could not start verification: no internet ", null)
            Logger.tag("VerificationRepository").log("verifyApp() - Can not verify...")
        }
    }
}
