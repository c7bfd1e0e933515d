/*
 * Lets every request proceed unchanged. When a successful response comes from one of the
 * UPSELL_PATHS, it copies the JSON fields general, active_package and labelled_products as strings
 * into UpsellFallbackStorage. The caller still gets the original response, readable, and parse
 * failures are only logged.
 */
package app.analytics

import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import org.json.JSONObject

/**
 * Interceptor to save upsells in a fallback [UpsellFallbackStorage].
 */
class UpsellResponseInterceptor(val storage: UpsellFallbackStorage) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    // The cast throws ClassCastException for any other Chain implementation.
    val request = (chain as RealInterceptorChain).request()
    val response = chain.proceed(request)
    val url = request.url
    // Only the path is compared, so host and query are ignored: "/api/auth" matches, but
    // "/api/auth/" does not.
    if (url.toUri().path in UPSELL_PATHS) {
      if (response.isSuccessful) {
        val responseBody = response.body
        if (responseBody != null) {
          try {
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // buffer the entire body
            val buffer = source.buffer.clone() // clone so the body stays readable
            val responseJson = JSONObject(buffer.readUtf8())
            // A missing field makes the lookup throw JSONException, so none of the three is saved.
            storage.saveJson(
              mapOf(
                "general" to responseJson["general"].toString(),
                "active_package" to responseJson["active_package"].toString(),
                "labelled_products" to responseJson["labelled_products"].toString()
              )
            )
          } catch (exception: Exception) {
            AppLogger.error(exception, "Could not to parse response for request $url")
          }
        }
      }
    }
    return response
  }

  companion object {

    @JvmField
    val UPSELL_PATHS = listOf(
      "/api/auth",
      "/api/account/create_guest",
      "/api/account/upgrade_guest",
      "/api/account/settings"
    )
  }
}
