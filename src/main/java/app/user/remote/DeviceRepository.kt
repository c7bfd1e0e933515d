package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.DeviceInfo

/**
 * Device endpoints of the app's server: device info, and the device's (un)registration for a token.
 */
interface DeviceRepository {
    suspend fun fetchDeviceInfo(): Result<DeviceInfo>

    suspend fun syncDeviceId(deviceIdRead: String): Result<Unit>

    suspend fun registerDevice(deviceIdRead: String): Result<Unit>
}
