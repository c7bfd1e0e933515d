/*
 * Koin definition that builds a CampaignCrmManager from the scope's Android context and ignores
 * the call parameters.
 */
package app.di4

import org.koin.android.ext.koin.androidContext
import app.onboarding.CampaignCrmManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CampaignCrmManagerDefinition : Function2<Scope, ParametersHolder, CampaignCrmManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): CampaignCrmManager {
        // androidContext() fails if Koin was started without one.
        return CampaignCrmManager(scope.androidContext())
    }
}
