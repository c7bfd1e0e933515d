package app.di8

import app.debugsettings.DebugPrefStorage
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import session.AuthInterceptor

/**
 * The app server's Retrofit: its base URL is the MAGISTO_BASE_URL setting, its client sends every
 * request through the session's [AuthInterceptor], and JSON goes through the module's converter.
 */
internal class RetrofitDefinition : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(scope.get<AuthInterceptor>())
            .build()
        return Retrofit.Builder()
            .baseUrl(scope.get<DebugPrefStorage>().getMagistoBaseUrl())
            .client(client)
            .addConverterFactory(scope.get<MoshiConverterFactory>())
            .build()
    }
}
