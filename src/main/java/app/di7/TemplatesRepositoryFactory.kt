/*
 * Builds the TemplatesRepository implementation from a templates API proxy and a network
 * connectivity status, both resolved from the scope. Parameters are ignored, and each call returns
 * a new instance.
 */
package app.di7

import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.engagement.data.api.TemplatesApiProxy
import com.beldarex.engagement.data.repository.TemplatesRepositoryImpl
import com.beldarex.engagement.domain.repository.TemplatesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TemplatesRepositoryFactory : Function2<Scope, ParametersHolder, TemplatesRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplatesRepository {
        return TemplatesRepositoryImpl(
            scope.get<TemplatesApiProxy>(),
            scope.get<NetworkConnectivityStatus>(),
        )
    }

}
