/*
 * Builds a QuestionFlowManager from three scope lookups: the questions repository, the question
 * action manager and the campaign CRM resource manager; parameters go unused.
 */
package app.di5

import app.question.QuestionFlowManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuestionFlowManagerDefinition : Function2<Scope, ParametersHolder, QuestionFlowManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): QuestionFlowManager = QuestionFlowManager(
        questionsRepository = scope.get(),
        questionActionManager = scope.get(),
        campaignCrmResourceManager = scope.get(),
    )
}
