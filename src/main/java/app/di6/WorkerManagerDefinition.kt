/*
 * Koin definition that builds a WorkerManager through its no-argument constructor, using neither
 * the scope nor the parameters.
 */
package app.di6

import org.koin.core.scope.Scope
import app.workers.WorkerManager
import org.koin.core.parameter.ParametersHolder

internal object WorkerManagerDefinition : Function2<Scope, ParametersHolder, WorkerManager> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): WorkerManager {
        return WorkerManager()
    }
}
