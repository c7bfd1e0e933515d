package app.di5

import android.app.Application
import com.appsflyer.AppsFlyerLib
import events.DeviceInfoEventDelegate
import app.onboarding.CampaignCrmResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.UserDataRepository
import app.user.remote.UserRepository
import app.core.AppsFlyerManager

object AppsFlyerTrackerDefinition : Function2<Scope, ParametersHolder, AppsFlyerManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppsFlyerManager {
        // AppsFlyerLib comes from its static singleton rather than the scope, so tests cannot swap
        // it through Koin; other five collaborators resolve from scope.
        return AppsFlyerManager(context = p1.get<Application>(), appsFlyerLib = AppsFlyerLib.getInstance(), crmResourceManager = p1.get<CampaignCrmResourceManager>(), deviceInfoEventDelegate = p1.get<DeviceInfoEventDelegate>(), userRepository = p1.get<UserRepository>(), userDataRepository = p1.get<UserDataRepository>())
    }
}
