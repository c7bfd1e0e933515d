package app.di5

import androidx.fragment.app.Fragment
import parameter.ParametersHolder
import permission.UpsellPermissionPresenter
import scope.Scope2

/**
 * Factory definition for the UpsellPermissionPresenter.
 *
 */
object FragmentDependenciesDefinition {

    /**
     * Instance. Provides UpsellPermissionPresenter with a Fragment parameter.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, UpsellPermissionPresenter> = { s: Scope2, (fragment: Fragment): ParametersHolder ->
        UpsellPermissionPresenter(
            fragment,
            s.get(),
            s.get()
        )
    }
}
