/*
 * Koin definition that builds a new DialogManager on each call, with no dependencies and no
 * parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import dialog.DialogManager
import org.koin.core.parameter.ParametersHolder

object DialogManagerDefinition : (Scope, ParametersHolder) -> DialogManager {

    override fun invoke(scope: Scope, params: ParametersHolder): DialogManager = DialogManager()
}
