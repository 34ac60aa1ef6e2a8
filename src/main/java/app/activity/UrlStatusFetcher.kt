package app.activity

import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.IOException

/**
 * Utility object responsible for fetching the HTTP status code for a given URL.
 *
 * This class performs a blocking network request to retrieve the status code
 * associated with the provided URL.
 */
object UrlStatusFetcher : (String?) -> Int {

    /**
     * Performs a network request to retrieve the HTTP status code for the given URL.
     * Nullable URL causes an exception that leads to a returned value of -1.
     *
     * @param url The URL to check.
     * @return The HTTP status code, or -1 if an error occurs (e.g., network failure, invalid URL).
     */
    override fun invoke(url: String?): Int {
        // Blocks the calling thread until the response arrives or the request fails.
        return try {
            // A null URL takes the same path as a network failure and yields -1.
            if (url == null) throw IOException("Url can not be null.")
            // Returns the code for any response, including error statuses.
            OkHttpClient().newCall(Request.Builder().url(url).build())
                .execute().use { it.code }
        } catch (ex: Exception) {
            // -1 means no status was obtained. It is never a real HTTP code.
            Timber.e(ex)
            -1
        }
    }
}
