/*
 * Requests device info from the repository's AuthApi in the default locale's language and maps the
 * response into a DeviceInfo. On any exception the cause is discarded and replaced with the
 * repository's connectivity error.
 */
package app.account2

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.data.network.response.DeviceInfoResponse
import com.valrebex.create.framework.domain.model.DeviceInfo
import java.util.Locale

class FetchDeviceInfoAction(private val deviceInfoRepository: DeviceInfoRepositoryImpl) {

    suspend operator fun invoke(): Result<DeviceInfo> {
        val result: Result<DeviceInfoResponse> = try {
            val languageLocale = Locale.getDefault().language

            val response = deviceInfoRepository.authApi.getDeviceInfo(lang = languageLocale)

            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }

        val deviceInfo: Result<DeviceInfo> = when (result) {
            is Result.Success -> Result.Success(
                DeviceInfo(
                    showCcpaOptOut = result.value.showCcpaOptOut,
                    applicationUpdateRequired = result.value.forceClientVersionUpgrade == true
                )
            )
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Progress -> Result.Progress(result.progress)
        }
        return if (deviceInfo is Result.Failure) {
            Result.Failure(deviceInfoRepository.getConnectivityError())
        } else {
            deviceInfo
        }
    }
}
