/*
 * When invoked, adds an HttpLoggingInterceptor at BODY level to the given builder, logging request
 * and response lines, headers and bodies.
 */
package app

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptorConfigurer(val clientBuilder: OkHttpClient.Builder) : Function0<Unit> {
    override fun invoke() {
        val builder = clientBuilder
        builder.addInterceptor(
            HttpLoggingInterceptor().apply {
                this.level = HttpLoggingInterceptor.Level.BODY
            }
        )
    }
}
