package app.di3

import android.content.Context
import app.support.ReportSender
import app.user.remote.UserRepository
import com.beldarex.common.util.DeviceIdProvider
import parameter.ParametersHolder
import scope.Scope
import system.SystemInfoProvider

/**
 * Builds a ReportSender; arguments are named, so reordering the constructor's parameters does not
 * mix up these four dependencies.
 */
object SystemInfoDefinition : (Scope, ParametersHolder) -> ReportSender {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReportSender {
        return ReportSender(
                context = p1.get(null, Context::class, null),
                userRepository = p1.get(null, UserRepository::class, null),
                deviceIdProvider = p1.get(null, DeviceIdProvider::class, null),
                systemInfoProvider = p1.get(null, SystemInfoProvider::class, null)
            )
    }

}
