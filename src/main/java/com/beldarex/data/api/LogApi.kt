/*
 * Sends a log entry as a form POST with level and message fields to a caller-given URL.
 */
package com.beldarex.data.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface LogApi {
@FormUrlEncoded
@POST
    suspend fun log(
        @Url url: String,
        @Field("level") level: String,
        @Field("message") message: String
    )
}
