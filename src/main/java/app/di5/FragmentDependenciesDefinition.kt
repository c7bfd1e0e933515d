package app.di5

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import permission.PlaybackTracker
import permission.UpsellPermissionPresenter
import org.koin.core.scope.Scope

/**
 * Factory definition for the UpsellPermissionPresenter.
 *
 */
internal object FragmentDependenciesDefinition {

    /**
     * Instance. Provides UpsellPermissionPresenter with a Fragment parameter.
     *
     */
    val instance: Function2<Scope, ParametersHolder, PlaybackTracker> = { s: Scope, (fragment: Fragment): ParametersHolder ->
        UpsellPermissionPresenter(
            fragment,
            s.get(),
            s.get()
        )
    }
}
