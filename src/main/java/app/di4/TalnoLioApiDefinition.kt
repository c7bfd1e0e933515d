package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import network.TalnoLioApi
import retrofit2.Retrofit

/**
 * Resolves the app server's Retrofit from the scope, then asks it to create a TalnoLioApi.
 */
internal object TalnoLioApiDefinition : Function2<Scope, ParametersHolder, TalnoLioApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioApi {
        return scope.get<Retrofit>().create(TalnoLioApi::class.java)
    }
}
