/*
 * Builds a new email composer on each call with no dependencies, ignoring both the scope and the
 * parameters.
 */
package app.di5

import app.core.EmailComposer
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EmptyFactory : (Scope, ParametersHolder) -> EmailComposer {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EmailComposer {
        return EmailComposer()
    }
}
