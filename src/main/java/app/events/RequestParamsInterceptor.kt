package app.events

import android.content.Context
import core.getOrCreateUuid
import eg.f
import java.util.Collections
import zf.b0_2
import zf.s

class RequestParamsInterceptor(val context: Context) : s {
  override fun a(chain: f): b0_2 {
    val originalRequest = chain.e
    val originalUrl = originalRequest.a
    // Query parameter names are every other entry of the name/value list.
    val queryNamesAndValues = originalUrl.f_3
    val queryParamNames: Set<String> = if (queryNamesAndValues == null) {
      emptySet()
    } else {
      val result = LinkedHashSet<String>()
      for (i in 0 until queryNamesAndValues.size step 2) {
        result.add(queryNamesAndValues[i]!!)
      }
      Collections.unmodifiableSet(result)
    }
    // A URL that already has countryId is left unchanged, so "app" is not added either. Otherwise
    // both parameters are appended.
    var newUrl = if (queryParamNames.contains("countryId")) {
      originalUrl
    } else {
      val countryId = userStateToSaveStore.value.countryID
      originalUrl.f().apply {
        a("countryId", countryId.value)
        a("app", "exampleapp")
      }.b()
    }
    val requestBuilder = originalRequest.b().apply {
      // The UUID and Version headers go on every request, whether or not the URL changed.
      a("UUID", getOrCreateUuid(context))
      a("Version", "1.51.4")
      a = newUrl
    }
    return chain.a(requestBuilder.b())
  }
}
