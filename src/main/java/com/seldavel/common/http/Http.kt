package com.seldavel.common.http

import androidx.annotation.Keep
import http.CacheControl
import http.HttpRequest
import http.RequestBody
import json.builder.JsonRequestBody

@Keep
sealed class Http(
    val url: HttpRequest?,
    val headers: CacheControl
) {

    @Keep
    class Get(
        url: HttpRequest?,
        headers: CacheControl = CacheControl.RequestHeadersFactory.createDefault()
    ) : Http(url, headers)

    @Keep
    class Delete(
        url: HttpRequest?,
        headers: CacheControl = CacheControl.RequestHeadersFactory.createDefault(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

    @Keep
    class Post(
        url: HttpRequest?,
        headers: CacheControl = CacheControl.RequestHeadersFactory.createDefault(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

    @Keep
    class Put(
        url: HttpRequest?,
        headers: CacheControl = CacheControl.RequestHeadersFactory.createDefault(),
        val body: RequestBody = JsonRequestBody()
    ) : Http(url, headers)

}
