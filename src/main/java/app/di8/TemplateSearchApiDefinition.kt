package app.di8

import network.TemplateSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the TemplateSearchApi endpoints from the app server's Retrofit.
 */
internal class TemplateSearchApiDefinition : (Scope, ParametersHolder) -> TemplateSearchApi {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplateSearchApi {
        return scope.get<Retrofit>().create(TemplateSearchApi::class.java)
    }
}
