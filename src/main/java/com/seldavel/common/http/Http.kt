/*
 * Models an outgoing HTTP request as one of four sealed variants that share an optional URL and a
 * header set. Get carries only those two, while Delete, Post and Put also carry a request body.
 * Defaults are evaluated anew for each construction: RequestHeaders.defaultHeaders() for headers
 * and a new JsonRequestBody() for bodies.
 */
package com.seldavel.common.http

import androidx.annotation.Keep
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.RequestBody
import json.builder.JsonRequestBody
import json.builder.RequestHeaders

/**
 * The URL is nullable, so code reading it must handle a request built without one.
 */
@Keep
sealed class Http(
    val url: HttpUrl?,
    val headers: Headers
) {

    @Keep
    class Get(
        url: HttpUrl?,
        headers: Headers = RequestHeaders.defaultHeaders()
    ) : Http(url, headers)

    @Keep
    class Delete(
        url: HttpUrl?,
        headers: Headers = RequestHeaders.defaultHeaders(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

    @Keep
    class Post(
        url: HttpUrl?,
        headers: Headers = RequestHeaders.defaultHeaders(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

    @Keep
    class Put(
        url: HttpUrl?,
        headers: Headers = RequestHeaders.defaultHeaders(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

}
