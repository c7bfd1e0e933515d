package app.di4

import di.helper.DefinitionHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import http.ViewModelScopeOwner
import network.TalnoLioApi

/**
 * Resolves a ViewModelScopeOwner from the scope and parameters, then asks it to create a
 * TalnoLioApi. The two casts fail if other types come back.
 */
internal object FactoryDefinition : Function2<Scope, ParametersHolder, TalnoLioApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioApi {
        return ((DefinitionHelper.resolveViewModel(scope, "\$this\$factory", params, "it", ViewModelScopeOwner::class.java, null, null) as ViewModelScopeOwner).create(TalnoLioApi::class.java) as TalnoLioApi)
    }
}
