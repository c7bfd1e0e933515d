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
    override fun invoke(p1: Scope, p2: ParametersHolder): AppsFlyerManager {
        // AppsFlyerLib comes from its static singleton rather than the scope, so tests cannot swap
        // it through Koin; other five collaborators resolve from scope.
        return AppsFlyerManager(application = p1.get<Application>(), appsFlyer = AppsFlyerLib.getInstance(), campaignCrmResourceManager = p1.get<CampaignCrmResourceManager>(), deviceInfoEventDelegate = p1.get<DeviceInfoEventDelegate>(), vimeoUserRepository = p1.get<VimeoUserRepository>(), magistoUserRepository = p1.get<MagistoUserRepository>())
    }
}
