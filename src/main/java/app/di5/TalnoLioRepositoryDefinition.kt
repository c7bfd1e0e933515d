/*
 * Builds a TalnoLioRepositoryImpl over a storage resolved from the Koin scope.
 */
package app.di5

import app.publish.TalnoLioRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [TalnoLioRepositoryImpl].
 */
object TalnoLioRepositoryDefinition : Function2<Scope, ParametersHolder, TalnoLioRepositoryImpl> {
    /**
     * Returns the concrete Impl type rather than an interface, and ignores the passed parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioRepositoryImpl =
        TalnoLioRepositoryImpl(storage = scope.get())
}
