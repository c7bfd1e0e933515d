package app.di8

import network.CategoriesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the CategoriesApi endpoints from the app server's Retrofit.
 */
internal class CategoriesApiDefinition : (Scope, ParametersHolder) -> CategoriesApi {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoriesApi {
        return scope.get<Retrofit>().create(CategoriesApi::class.java)
    }
}
