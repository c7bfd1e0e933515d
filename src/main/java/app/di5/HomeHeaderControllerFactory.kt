/*
 * Koin definition that answers requests for HomeHeaderController with a TeamSelectorPresenter.
 * Location, fragment and coroutine scope come from the parameters, and three more dependencies
 * come from the Koin scope.
 */
package app.di5

import androidx.fragment.app.Fragment
import download.HomeHeaderController
import download.TeamSelectorPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeHeaderControllerFactory : Function2<Scope, ParametersHolder, HomeHeaderController> {
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeHeaderController {
        val (location: String, fragment: Fragment, scope: CoroutineScope) = p2
        // The concrete presenter is returned under the controller type.
        return TeamSelectorPresenter(location,fragment,scope,p1.get(),p1.get(),p1.get())
    }
}
