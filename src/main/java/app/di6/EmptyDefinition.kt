package app.di6

import ay.i_2
import app.workers.WorkerManager
import xx.a_2

/**
 * WorkerManager takes no dependencies, so both arguments are ignored.
 */
internal object EmptyDefinition : Function2<i_2, a_2, WorkerManager> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): WorkerManager {
        return WorkerManager()
    }
}
