/*
 * Koin definition that assembles a ReportSender from the scope's Android Context, UserRepository,
 * DeviceIdProvider and SystemInfoProvider.
 */
package app.di3

import android.content.Context
import app.support.ReportSender
import app.user.remote.UserRepository
import com.beldarex.common.util.DeviceIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.SystemInfoProvider

object ReportSenderDefinition : (Scope, ParametersHolder) -> ReportSender {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportSender {
        // Named arguments bind each dependency by parameter name, so SystemInfoProvider fills
        // supportApi and UserRepository fills userInteractor.
        return ReportSender(
                context = scope.get<Context>(),
                userInteractor = scope.get<UserRepository>(),
                deviceIdProvider = scope.get<DeviceIdProvider>(),
                supportApi = scope.get<SystemInfoProvider>()
            )
    }

}
