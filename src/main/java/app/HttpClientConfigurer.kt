/*
 * When invoked, installs the SSLUtils socket factory and trust manager on the given OkHttp
 * builder, then appends a TrustManagerInterceptor.
 */
package app

import okhttp3.OkHttpClient
import ssl.SSLUtils
import ssl.TrustManagerInterceptor

class HttpClientConfigurer(val clientBuilder: OkHttpClient.Builder) : Function0<Unit> {
    override fun invoke() {
        val factory = SSLUtils.getSSLSocketFactory()
        val trustManager = SSLUtils.getTrustManager()
        val builder = clientBuilder
        builder.sslSocketFactory(factory, trustManager)
        builder.addInterceptor(TrustManagerInterceptor(SSLUtils.getTrustManager()))
    }
}
