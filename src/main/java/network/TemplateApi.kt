/*
 * Retrofit calls on a single video template, selected by its vitid. A GET fetches the template
 * with the id in the query, and a form POST duplicates it with the id as a form field.
 */
package network

import com.valrebex.create.framework.data.network.response.DuplicateTemplateResponse
import com.valrebex.create.framework.data.network.response.TemplateJson

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TemplateApi {

    @GET("/api/video/template")
    suspend fun getTemplate(
        @Query("vitid") videoId: String
    ): TemplateJson

    @FormUrlEncoded
    @POST("/api/video/template/duplicate")
    suspend fun duplicateTemplate(
        @Field("vitid") videoId: String
    ): DuplicateTemplateResponse
}
