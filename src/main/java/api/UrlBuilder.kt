package api

import core.api.EnvironmentVariable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Request URLs for the app's API. */
object UrlBuilder {
    /** A path such as "shop/list/?limit=6", resolved against the current base URL. */
    fun build(path: String): HttpUrl = (EnvironmentVariable.url + path).toHttpUrl()

    /** A query part to append: "" for a null value, else e.g. "&cityId=5" for ("&cityId", 5). */
    fun queryParam(name: String, value: Any?): String = if (value == null) "" else "$name=$value"
}

/** A full URL on any host, e.g. a tracking pixel. */
fun absoluteUrl(url: String): HttpUrl = url.toHttpUrl()
