/*
 * Implements DeviceRepository by calling AuthApi to fetch device info, register a device and
 * unregister one, and turns each call into a Result. Thrown exceptions are caught, and the failure
 * is reported as a DeviceRegistrationError that getConnectivityError picks from the current
 * network status. The one exception is the "no device id" case in registerDevice. Fetching is
 * handed to FetchDeviceInfoAction, which reads authApi and getConnectivityError back from this
 * instance.
 */
package app.account2

import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.DeviceInfo
import app.user.remote.DeviceRegistrationError
import app.user.remote.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import network.AuthApi
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DeviceInfoRepositoryImpl(
    private val deviceIdProvider: DeviceIdProvider,
    val authApi: AuthApi,
    private val networkStatus: NetworkConnectivityStatus,
) : DeviceRepository {

    override suspend fun fetchDeviceInfo(): Result<DeviceInfo> = withContext(Dispatchers.IO) {
        FetchDeviceInfoAction(this@DeviceInfoRepositoryImpl).invoke()
    }

    override suspend fun syncDeviceId(deviceIdRead: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            val result: Result<Unit> = try {
                val deviceId = deviceIdProvider.provideDeviceId()
                // The provider's id fills two argument positions, while deviceIdRead comes from
                // the caller.
                authApi.unregisterDevice(deviceIdRead, deviceId, deviceId, 1)
                Result.Success(Unit)
            } catch (e: Exception) {
                Result.Failure(e)
            }
            // The caught exception is dropped here, so callers only ever see Offline or Unknown.
            if (result is Result.Failure) {
                Result.Failure(getConnectivityError())
            } else {
                result
            }
        }

    override suspend fun registerDevice(deviceIdRead: String): Result<Unit> {
        val result: Result<Unit> = try {
            val deviceId = deviceIdProvider.provideDeviceId()
            val currentTimeZone = TimeZone.getDefault()
            // The raw offset ignores daylight saving, and conversion truncates toward zero: +5:30
            // (19,800,000 ms) becomes 5.
            val timeZone = TimeUnit.HOURS.convert(
                currentTimeZone.rawOffset.toLong(),
                TimeUnit.MILLISECONDS
            ).toInt()

            authApi.registerDevice(
                deviceIdRead,
                deviceId,
                deviceId,
                timeZone,
                0,
                Locale.getDefault().language,
                1
            )
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        return if (result is Result.Failure) {
            val exception = result.exception
            AppLogger.instance.log("registerDevice onError = $exception")
            // Only an IllegalArgumentException with exactly this message maps to NoDeviceId; every
            // other failure becomes a connectivity error.
            if (exception is IllegalArgumentException && exception.message == "no device id") {
                Result.Failure(DeviceRegistrationError.NoDeviceId)
            } else {
                Result.Failure(getConnectivityError())
            }
        } else {
            result
        }
    }

    /**
     * Network status is read at call time, after the failure, so an available network yields
     * Unknown rather than Offline.
     */
    fun getConnectivityError(): DeviceRegistrationError {
        return if (networkStatus.isAvailable) {
            DeviceRegistrationError.Unknown
        } else {
            DeviceRegistrationError.Offline
        }
    }
}
