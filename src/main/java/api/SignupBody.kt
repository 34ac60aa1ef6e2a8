package api

import core.LoginType
import core.model.CountryID
import json.builder.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okio.BufferedSink

/**
 * Body of the log-in and sign-up requests: the country code, then the credentials of [type]:
 * `email` and `pwd` for an e-mail account, `oauthToken` for a Google account.
 */
class SignupBody(
    private val countryID: CountryID,
    private val type: LoginType
) : okhttp3.RequestBody() {

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8("{")
        val writer = JsonWriter(sink::writeUtf8)
        writer.writeStringProperty("countryId", countryID.value)
        when (type) {
            is LoginType.Credentials -> {
                writer.writeStringProperty("email", type.email)
                writer.writeStringProperty("pwd", type.pwd)
            }

            is LoginType.Google -> writer.writeStringProperty("oauthToken", type.oauthToken)
        }
        sink.writeUtf8("}")
    }
}
