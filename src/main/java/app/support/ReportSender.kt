/*
 * Implements the SendReportUtil interface with no body of its own. It exposes a user repository, a
 * device id provider and a system info provider as properties.
 */
package app.support

import android.content.Context
import api.SystemInfoProvider
import app.user.remote.UserRepository
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.presentation.util.SendReportUtil

class ReportSender(
    context: Context,
    val userInteractor: UserRepository,
    val deviceIdProvider: DeviceIdProvider,
    val supportApi: SystemInfoProvider
) : SendReportUtil
