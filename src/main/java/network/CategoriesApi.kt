/*
 * Retrofit GET with no parameters that reads the template tags into CategoriesResponse.
 */
package network

import com.valrebex.create.framework.data.network.response.CategoriesResponse

import retrofit2.http.GET

interface CategoriesApi {

    @GET("/api/template/tags")
    suspend fun getCategoriesInfo(): CategoriesResponse
}
