/*
 * Exposes the VideoProcessingApi interface by asking the Retrofit instance registered in Koin to
 * generate an implementation whose calls use that Retrofit's base URL and converters.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.VideoProcessingApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

internal object VideoProcessingApiDefinition : Function2<Scope, ParametersHolder, VideoProcessingApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoProcessingApi {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create<VideoProcessingApi>(VideoProcessingApi::class.java)
    }
}
