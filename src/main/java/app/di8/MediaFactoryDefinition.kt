package app.di8

import network.TemplateSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the TemplateSearchApi endpoints from the app server's Retrofit.
 */
internal class MediaFactoryDefinition : (Scope, ParametersHolder) -> TemplateSearchApi {
    override fun invoke(p1: Scope, p2: ParametersHolder): TemplateSearchApi {
        return p1.get<Retrofit>().create(TemplateSearchApi::class.java)
    }
}
