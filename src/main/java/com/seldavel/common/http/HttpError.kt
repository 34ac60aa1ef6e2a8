/*
 * Represents a failed HTTP call in one of three sealed forms, and errorMessage turns any of them
 * into one display string.
 */
package com.seldavel.common.http

import androidx.annotation.Keep
import okhttp3.Headers

@Keep
sealed class HttpError {

    @Keep
    data class BadResponse(val code: Int, val headers: Headers, val body: String) : HttpError()

    @Keep
    data class Timeout(val message: String) : HttpError()

    @Keep
    data class ConnectionProblem(val message: String) : HttpError()

    /**
     * BadResponse joins the code and body, so code 404 with body "missing" gives "404 : missing"
     * and drops the headers.
     */
    val errorMessage: String get() = when(this) {
        is BadResponse -> "$code : $body"
        is Timeout -> message
        is ConnectionProblem -> message
    }
}
