package app.events

import app.IO
import eg.f
import zf.b0_2
import zf.s

const val LONG_REQUEST_TIMEOUT = 8_000L
/**
 * Passes the chain and LONG_REQUEST_TIMEOUT to io, which returns the response.
 */
class TimeoutInterceptor(val io: IO) : s {
  override fun a(chain: f): b0_2 {
    return io.logRequestTimeLongerThan(chain, LONG_REQUEST_TIMEOUT)
  }
}
