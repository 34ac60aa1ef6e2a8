/*
 * Adds shared parameters to every outgoing request. If the URL lacks a countryId query parameter,
 * it appends countryId from the stored state and app=exampleapp. UUID and Version headers are
 * always added, and the rewritten request is then passed on.
 */
package app.events

import android.content.Context
import core.getOrCreateUuid
import okhttp3.Interceptor
import java.util.Collections
import okhttp3.Response

class RequestParamsInterceptor(val context: Context) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val originalUrl = originalRequest.url
    // Query parameter names are every other entry of the name/value list.
    val queryNamesAndValues = (0 until originalUrl.querySize).flatMap { listOf(originalUrl.queryParameterName(it), originalUrl.queryParameterValue(it)) }
    val queryParamNames: Set<String> = if (queryNamesAndValues == null) {
      emptySet()
    } else {
      val result = LinkedHashSet<String>()
      // Names sit at even indices, so for ?a=1&b=2 the list is [a, 1, b, 2] and the set is {a, b}.
      for (i in 0 until queryNamesAndValues.size step 2) {
        result.add(queryNamesAndValues[i]!!)
      }
      Collections.unmodifiableSet(result)
    }
    // If countryId is already present, the URL stays untouched, so the app parameter is not added
    // either.
    var newUrl = if (queryParamNames.contains("countryId")) {
      originalUrl
    } else {
      val countryId = userStateToSaveStore.value.countryID
      originalUrl.newBuilder().apply {
        addQueryParameter("countryId", countryId.value)
        addQueryParameter("app", "exampleapp")
      }.build()
    }
    val requestBuilder = originalRequest.newBuilder().apply {
      // addHeader appends, so any UUID or Version header already on the request is kept alongside
      // the new one.
      addHeader("UUID", context.getOrCreateUuid())
      addHeader("Version", "1.51.4")
      url(newUrl)
    }
    return chain.proceed(requestBuilder.build())
  }
}
