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
     * The storage is resolved from the scope by type, so a binding for it must be registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TalnoLioQuestionRepository =
        TalnoLioQuestionRepositoryImpl(storage = p1.get())
}
