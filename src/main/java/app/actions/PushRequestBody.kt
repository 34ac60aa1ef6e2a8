/*
 * Serves as an OkHttp request body that streams a push-status JSON object straight into the sink.
 * The outer braces are written directly, and JsonWriter writes the fields through the same sink's
 * writeUtf8. The three required fields always appear, and the nullable ones appear only when set.
 */
package app.actions

import json.builder.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class PushRequestBody(
    val pushId: Int,
    val type: PushStatus,
    val deviceId: String,
    val userId: Int?,
    val campaignId: Int?,
    val partnerNotificationId: String?,
    val partnerBookingId: String?,
    val status: Int?,
    val url: String?
) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        with(sink) {
            writeUtf8("{")

            JsonWriter(this::writeUtf8).apply {
                // writeProperty takes the value first and the name second, while
                // writeStringProperty takes the name first.
                writeProperty(pushId, "kim_push_id")
                // The enum name is lowercased before it is sent.
                writeStringProperty("type", type.name.lowercase())
                writeStringProperty("device_id", deviceId)
                // Each nullable field is left out of the JSON entirely when it is null.
                userId?.let { writeProperty(it, "user_id") }
                campaignId?.let { writeProperty(it, "kim_campaign_id") }
                partnerNotificationId?.let { writeStringProperty("partner_notification_id", it) }
                partnerBookingId?.let { writeStringProperty("partner_booking_id", it) }
                status?.let { writeProperty(it, "status") }
                url?.let { writeStringProperty("url", it) }
            }

            writeUtf8("}")
        }
    }
}
