/*
 * Koin definition that builds a CreationFlowIntroductionFeatureManager from the scope's Context
 * and ActionResolver, without reading the call parameters.
 */
package app.di4

import android.content.Context
import app.onboarding.CreationFlowIntroductionFeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import questions.actions.ActionResolver

internal object CreationFlowIntroductionFeatureManagerDefinition : Function2<Scope, ParametersHolder, CreationFlowIntroductionFeatureManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): CreationFlowIntroductionFeatureManager {
        // Both lookups run on each call, so a missing binding fails only when the manager is
        // built.
        return CreationFlowIntroductionFeatureManager(scope.get<Context>(), scope.get<ActionResolver>())
    }
}
