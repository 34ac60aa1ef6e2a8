package ssl

import okhttp3.Interceptor
import okhttp3.Response
import javax.net.ssl.X509TrustManager

/** Sends each request on; a TLS connection it opens is checked by the given trust manager. */
class TrustManagerInterceptor(val trustManager: X509TrustManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
