/*
 * Koin definition that builds a new DialogQueue on each call and takes nothing from Koin.
 */
package app.di7

import org.koin.core.scope.Scope
import dialog.DialogQueue
import org.koin.core.parameter.ParametersHolder

object DialogQueueDefinition : (Scope, ParametersHolder) -> DialogQueue {

    override fun invoke(scope: Scope, params: ParametersHolder): DialogQueue = DialogQueue()
}
