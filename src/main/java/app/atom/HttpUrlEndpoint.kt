package app.atom

import core.api.EnvironmentVariable
import okhttp3.HttpUrl

/**
 * The URL relative to the API base URL, e.g. "leaflet/list/?limit=10". A URL on another host is
 * returned whole.
 */
val HttpUrl.endpoint: String
    get() = toString().removePrefix(EnvironmentVariable.url)
