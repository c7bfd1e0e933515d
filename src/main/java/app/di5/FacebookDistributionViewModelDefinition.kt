/*
 * Creates a FacebookDistributionViewModel with no arguments, so the scope and caller parameters
 * are ignored and each invocation constructs a new instance.
 */
package app.di5

import com.valrebex.create.presentation.pts.facebook.FacebookDistributionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FacebookDistributionViewModelDefinition : Function2<Scope, ParametersHolder, FacebookDistributionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = FacebookDistributionViewModel()
}
