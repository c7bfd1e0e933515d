/*
 * Provides a TalnoLioQuestionRepository to Koin by building a TalnoLioQuestionRepositoryImpl over
 * a storage resolved from the scope.
 */
package app.di5

import app.publish.TalnoLioQuestionRepositoryImpl
import app.repository.TalnoLioQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [TalnoLioQuestionRepository].
 */
object TalnoLioQuestionRepositoryDefinition : Function2<Scope, ParametersHolder, TalnoLioQuestionRepository> {
    /**
     * The declared return type is the interface, so this definition exposes
     * TalnoLioQuestionRepository and not the Impl type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioQuestionRepository =
        TalnoLioQuestionRepositoryImpl(storage = scope.get())
}
