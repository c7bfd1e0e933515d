/*
 * Works on the `/me/videos` response before callers see it. It reads the whole body as text,
 * parses it as JSON, edits each video's metadata in place, then serializes the root again with the
 * original media type. Any other path, or any unsuccessful response, is returned as it came.
 */
package network2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Interceptor that removes the `connections` field from the metadata of each video in a
 * successful `/me/videos` response when it is not a JSON object, and reports the URIs of
 * the affected videos.
 */
class VideoConnectionsInterceptor : ApiClientInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(chain.request())
        if (chain.request().url.encodedPath == "/me/videos" && originalResponse.isSuccessful) {
            val responseBody = originalResponse.body
            val mediaType = responseBody?.contentType()
            var mediaBody: ResponseBody? = null
            val videoUris = mutableListOf<String>()
            // `string()` consumes the body stream, so the response must be rebuilt with a new body
            // afterwards.
            responseBody?.string()?.let { originalBody ->
                val rootJson = JSONObject(originalBody)
                val dataArray: JSONArray = rootJson.getJSONArray("data")
                // Every element of `data` must be a JSON object, or the cast throws out of
                // intercept.
                val elements = (0 until dataArray.length()).map { dataArray[it] as JSONObject }
                for (video in elements) {
                    val metadata = video.getJSONObject("metadata")
                    // Any exception counts, so a missing `connections` key lands here too. Its URI
                    // is recorded even though `remove` then has nothing to delete.
                    try {
                        metadata.getJSONObject("connections")
                    } catch (exception: Exception) {
                        metadata.remove("connections")
                        videoUris.add(video.getString("uri"))
                    }
                }
                val updatedBody: String? = rootJson.toString()
                mediaBody = updatedBody?.toResponseBody(mediaType)
            }

            // All affected URIs go into a single Crashlytics report per response.
            if (videoUris.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("Video response contains an object with a bad connections field: $videoUris")
                )
            }

            originalResponse = originalResponse
                .newBuilder()
                .body(mediaBody)
                .build()
        }

        return originalResponse
    }
}
