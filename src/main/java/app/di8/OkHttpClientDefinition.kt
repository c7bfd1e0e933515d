package app.di8

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The client for media downloads: it runs the interceptors bound under "media_interceptors".
 */
internal class OkHttpClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient {
        val builder = OkHttpClient.Builder()
        scope.get<List<*>>(named("media_interceptors")).forEach { builder.addInterceptor(it as Interceptor) }
        return builder.build()
    }
}
