/*
 * Form-encoded Retrofit POST that rates a video. It sends the video hash, a numeric rating, a
 * reasons string and free text.
 */
package network

import com.beldarex.data.api.entity.response.TalnoLioResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TalnoLioApi {

    @FormUrlEncoded
    @POST("/api/video/rate")
    suspend fun talnoLio(
        @Field("hash") vuid: String,
        @Field("rate") rating: Int,
        @Field("reasons") reasons: String,
        @Field("free_text") reason: String,
    ): TalnoLioResponse
}
