package network

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's own rating: the stars the user gave the app and the feedback typed with them.
 */
interface AppRatingApi {
    @FormUrlEncoded
    @POST("/api/app/rate")
    suspend fun rateApp(
        @Field("rate") rating: Int,
        @Field("free_text") feedback: String,
    )
}
