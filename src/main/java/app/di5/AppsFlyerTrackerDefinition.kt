/*
 * Koin definition that builds an AppsFlyerManager from the scope's application, campaign
 * resources, device info events and both user repositories.
 */
package app.di5

import android.app.Application
import com.appsflyer.AppsFlyerLib
import delegate.DeviceInfoEventDelegate
import app.onboarding.CampaignCrmResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.remote.MagistoUserRepository
import app.user.remote.VimeoUserRepository
import app.core.AppsFlyerManager

object AppsFlyerTrackerDefinition : Function2<Scope, ParametersHolder, AppsFlyerManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppsFlyerManager {
        // The AppsFlyer SDK instance comes from its own singleton, not from Koin, so no binding
        // can replace it; each of the other five arguments needs a binding.
        return AppsFlyerManager(application = scope.get<Application>(), appsFlyer = AppsFlyerLib.getInstance(), campaignCrmResourceManager = scope.get<CampaignCrmResourceManager>(), deviceInfoEventDelegate = scope.get<DeviceInfoEventDelegate>(), vimeoUserRepository = scope.get<VimeoUserRepository>(), magistoUserRepository = scope.get<MagistoUserRepository>())
    }
}
