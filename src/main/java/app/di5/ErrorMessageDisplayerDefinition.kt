/*
 * Builds an ErrorMessageDisplayer bound to a Fragment that the caller passes as the first Koin
 * parameter.
 */
package app.di5

import androidx.fragment.app.Fragment
import app.upsell7.ErrorMessageDisplayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [ErrorMessageDisplayer].
 */
object ErrorMessageDisplayerDefinition : Function2<Scope, ParametersHolder, ErrorMessageDisplayer> {
    override fun invoke(scope: Scope, params: ParametersHolder): ErrorMessageDisplayer {
        // Takes the first passed parameter as a Fragment, so resolution fails if the caller omits
        // it.
        val (fragment: Fragment) = params

        return ErrorMessageDisplayer(fragment)
    }
}
