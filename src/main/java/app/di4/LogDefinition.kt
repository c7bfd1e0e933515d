package app.di4

import androidcontext.ContextAccess
import app.onboarding.CampaignCrmManager
import di.parameter.ParametersHolder
import di.scope.Scope

/**
 * Builds a CampaignCrmManager from the Android context reached through the scope.
 */
internal object LogDefinition : Function2<Scope, ParametersHolder, CampaignCrmManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): CampaignCrmManager {
        return CampaignCrmManager(ContextAccess.context(scope))
    }
}
