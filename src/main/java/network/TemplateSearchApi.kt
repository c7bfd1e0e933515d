/*
 * Retrofit GET endpoints for paged template browsing and for keyword autocomplete.
 */
package network

import com.valrebex.create.framework.data.network.response.SuggestionsResponse
import com.valrebex.create.framework.data.network.response.TemplatesResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface TemplateSearchApi {

    /**
     * Retrofit omits a null query value, so calling with only a page number sends just p.
     */
    @GET("/api/template/browse")
    suspend fun getTemplates(
        @Query("p") page: Int,
        @Query("sort") sortOption: String?,
        @Query("keywords") filterOption: String?,
        @Query("freetext") searchTerm: String?
    ): TemplatesResponse

    @GET("/api/video/template/autocomplete")
    suspend fun autocompleteTemplates(
        @Query("keyword") searchTerm: String
    ): SuggestionsResponse
}
