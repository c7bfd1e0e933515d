package app.di5

import api.ServiceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the service API from the Retrofit the scope provides; parameters are unused.
 */
object ServiceApiDefinition : (Scope, ParametersHolder) -> ServiceApi {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ServiceApi =
        scope.get<Retrofit>().create(ServiceApi::class.java)
}
