/*
 * Passes each request to IO's logRequestTimeLongerThan with an 8,000 threshold and returns its
 * response.
 */
package app.events

import app.IO
import okhttp3.Interceptor
import okhttp3.Response

const val LONG_REQUEST_TIMEOUT = 8_000L
class TimeoutInterceptor(val io: IO) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    return with(io) { chain.logRequestTimeLongerThan(LONG_REQUEST_TIMEOUT) }
  }
}
