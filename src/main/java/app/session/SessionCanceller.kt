/*
 * Builds a session-cancellation POST from device details saved as JSON under the session id in a
 * private shared preferences file, then sends it asynchronously with OkHttp. If the saved entry
 * cannot be parsed, it falls back to an empty object, creating the AppContainer, ServiceContainer
 * and RecordingSession singletons if absent and starting the recorder first.
 */
package app.session

import android.content.Context
import app2.AppContainer
import app.container.ServiceContainer
import com.google.android.gms.internal.measurement.c5_2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class SessionCanceller(val context: Context) {

    @Throws(IOException::class, JSONException::class)
    fun cancelSession(
        sessionId: String, cancelledSessionUrl: String, reasonForCancellation: Int,
        responseCallback: ResponseCallback?
    ) {

        val preferences = context.getSharedPreferences(
            "UXCamPreferences",
            Context.MODE_PRIVATE
        )
        val extraData: JSONObject
        extraData = try {
            // A missing entry or null preferences yields the empty string, which JSONObject
            // rejects with JSONException, so that case also takes the fallback branch.
            JSONObject(if (preferences == null) "" else preferences.getString(sessionId, null) ?: "")
        } catch (e: JSONException) {
            try {
                // Singletons are created lazily in dependency order: AppContainer and
                // ServiceContainer must exist before RecordingSession is built from them.
                if (RecordingSession.instance == null) {
                    if (AppContainer.instance == null) {
                        AppContainer.instance = AppContainer()
                    }
                    val appContainer = AppContainer.instance!!
                    if (ServiceContainer.instance == null) {
                        ServiceContainer.instance = ServiceContainer()
                    }
                    val serviceContainer = ServiceContainer.instance!!
                    RecordingSession.instance = RecordingSession(appContainer, serviceContainer)
                }

                RecordingSession.instance!!.recorder.start()
            } catch (subE: Exception) {
                // Failures while starting the recorder are only printed, so the empty fallback
                // object is still returned.
                subE.printStackTrace()
            }

            JSONObject()
        }

        val requestBodyJson = JSONObject()
        // Each getString throws JSONException when its key is absent, so with the empty fallback
        // object the method exits here before any request is sent.
        requestBodyJson
            .put("reasonForCancellation", reasonForCancellation)
            .put("deviceId", extraData.getString("deviceId"))
            .put("platform", extraData.getString("platform"))
            .put("osVersion", extraData.getString("osVersion"))
            .put("sdkVersion", extraData.getString("sdkVersion"))
            .put("sdkVersionNumber", extraData.getString("sdkVersionNumber"))

        val requestBody = requestBodyJson.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )

        val httpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().url(cancelledSessionUrl).method("POST", requestBody).build()
        // The body is written into a throwaway buffer before the call is enqueued
        val buffer = Buffer()
        request.body?.writeTo(buffer)
        // enqueue returns immediately and the call runs on OkHttp's dispatcher threads;
        // responseCallback may be null.
        httpClient.newCall(request).enqueue(c5_2(responseCallback))
    }
}
