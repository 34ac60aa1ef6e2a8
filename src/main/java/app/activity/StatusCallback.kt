package app.activity

import lens.DispatchFunction

internal class StatusCallback (
    private val successCallback: (String) -> Unit,
    private val url: String,
    private val errorCallback: (String, Int) -> Unit,
): (Int?) -> Unit {

    /**
     * Handles the status code returned from the URL check.
     * If the status is 200 (OK), triggers the success callback; otherwise, triggers the error callback.
     *
     * @param statusCode The HTTP status code returned from the URL request.
     */
    override fun invoke(statusCode: Int?) {
        // A missing status is treated like a failed fetch, matching UrlStatusFetcher's -1.
        val urlStatus: Int = statusCode ?: -1
        // Only exactly 200 counts as success. Other 2xx codes, for example 204, go to
        // errorCallback.
        if (urlStatus == 200) {
            successCallback(url)
        } else {
            errorCallback(url, urlStatus)
        }
    }
}
