/*
 * Resolves the TemplateSearchApi, the KeywordAssembler (given as keywordConverter) and
 * NetworkStatus from the scope and builds a SearchRepositoryImpl on them; injection parameters are
 * ignored.
 */
package app.di5

import app.publish.SearchRepositoryImpl
import org.koin.core.scope.Scope
import network.TemplateSearchApi
import preferences.KeywordAssembler
import org.koin.core.parameter.ParametersHolder
import network.NetworkStatus

object TemplateServiceDefinition : Function2<Scope, ParametersHolder, SearchRepositoryImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): SearchRepositoryImpl {
        return SearchRepositoryImpl(
            templateSearchApi = scope.get<TemplateSearchApi>(),
            keywordConverter = scope.get<KeywordAssembler>(),
            networkStatus = scope.get<NetworkStatus>()
        )
    }
}
