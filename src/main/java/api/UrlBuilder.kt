package api

import core.api.EnvironmentVariable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Request URLs for the app's API. */
object UrlBuilder {
    /** A path such as "shop/list/?limit=6", resolved against the current base URL. */
    fun build(path: String): HttpUrl = (EnvironmentVariable.url + path).toHttpUrl()

    /** A query part to append: "" for a null value, else e.g. "&cityId=5" for ("&cityId", 5). */
    fun queryParam(name: String, value: Any?): String = if (value == null) "" else "$name=$value"
}

/**
 * A full URL on any host, e.g. a tracking pixel. While the host setting is overridden
 * (EnvironmentVariable.isBaseUrlOverridden, e.g. pointing at the local server), a URL on another
 * host moves onto the current base URL's scheme, host and port, its path put under [localPrefix]
 * (where that server serves the host, e.g. "pixel/"); the query is kept.
 */
fun absoluteUrl(url: String, localPrefix: String = ""): HttpUrl = rebased(url.toHttpUrl(), localPrefix)

/** [absoluteUrl] for a URL kept as text, e.g. an image to load; text that is no URL stays as it is. */
fun absoluteUrlText(url: String, localPrefix: String = ""): String =
    url.toHttpUrlOrNull()?.let { rebased(it, localPrefix).toString() } ?: url

private fun rebased(url: HttpUrl, localPrefix: String): HttpUrl {
    if (!EnvironmentVariable.isBaseUrlOverridden) return url
    val base = EnvironmentVariable.url.toHttpUrlOrNull() ?: EnvironmentVariable.baseUrlTemplate.toHttpUrl()
    if (url.host == base.host && url.port == base.port) return url
    return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port)
        .encodedPath("/" + localPrefix + url.encodedPath.removePrefix("/")).build()
}
