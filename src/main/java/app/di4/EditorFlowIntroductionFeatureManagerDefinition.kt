/*
 * Koin definition that builds an EditorFlowIntroductionFeatureManager from the scope's Context and
 * ActionResolver, leaving the call parameters unread.
 */
package app.di4

import android.content.Context
import app.onboarding.EditorFlowIntroductionFeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import questions.actions.ActionResolver

internal object EditorFlowIntroductionFeatureManagerDefinition : Function2<Scope, ParametersHolder, EditorFlowIntroductionFeatureManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditorFlowIntroductionFeatureManager {
        // Each invocation resolves both dependencies anew, so a missing binding fails at build
        // time.
        return EditorFlowIntroductionFeatureManager(scope.get<Context>(), scope.get<ActionResolver>())
    }
}
