/*
 * Builds the questions resources repository on the answer DAO taken from the database registered
 * in the scope.
 */
package app.di5

import app.publish.QuestionsResourcesRepository
import com.valrebex.data.db.VimeoDB
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class QuestionsResourcesRepositoryProvider : (Scope, ParametersHolder) -> QuestionsResourcesRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): QuestionsResourcesRepository {
        // Only the DAO is passed on, not the database itself.
        return QuestionsResourcesRepository(scope.get<VimeoDB>().answerDao())
    }
}
