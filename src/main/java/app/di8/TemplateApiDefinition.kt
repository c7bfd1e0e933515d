package app.di8

import network.TemplateApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the TemplateApi endpoints from the app server's Retrofit.
 */
internal class TemplateApiDefinition : (Scope, ParametersHolder) -> TemplateApi {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplateApi {
        return scope.get<Retrofit>().create(TemplateApi::class.java)
    }
}
