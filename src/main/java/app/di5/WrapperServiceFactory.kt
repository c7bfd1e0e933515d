/*
 * Builds a WrapperService for Koin around the ServiceDelegate resolved in the calling scope;
 * injection parameters are not used.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wrapper.ServiceDelegate
import wrapper.WrapperService

object WrapperServiceFactory : Function2<Scope, ParametersHolder, WrapperService> {
    override fun invoke(scope: Scope, params: ParametersHolder): WrapperService {
        return WrapperService(scope.get<ServiceDelegate>())
    }
}
