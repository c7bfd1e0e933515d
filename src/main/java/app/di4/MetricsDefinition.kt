package app.di4

import androidcontext.ContextAccess
import app.onboarding.DeepLinkExternalTriggerManager
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * Builds a DeepLinkExternalTriggerManager from the Android context reached through the scope. No
 * other dependency is resolved.
 */
internal object MetricsDefinition : Function2<Scope, ParametersHolder, DeepLinkExternalTriggerManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeepLinkExternalTriggerManager {
        return DeepLinkExternalTriggerManager(ContextAccess.context(scope))
    }
}
