package network

import com.valrebex.create.framework.data.network.response.DuplicateTemplateResponse
import com.valrebex.create.framework.data.network.response.TemplateJson

import http.Field
import http.FormUrlEncoded
import http.GET
import http.POST
import http.Query

interface TemplateApi {

    /**
     * The template id is sent under "vitid" for both fetching and duplicating.
     */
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
