/*
 * Fetches device info from the repository and posts it to the event delegate when postDeviceInfo
 * runs; received lifecycle events are ignored.
 */
package app.core

import app.user.remote.DeviceRepository
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.DeviceInfo
import listener.LifecycleListener
import delegate.DeviceInfoEventDelegate

class DeviceEventHandler(
    private val eventDelegate: DeviceInfoEventDelegate,
    private val deviceRepository: DeviceRepository
) : LifecycleListener {
    override fun onEventReceived(event: String) = Unit // do nothing

    override suspend fun postDeviceInfo() {
        val info = deviceRepository.fetchDeviceInfo().get()
        // If the value from get() is not a DeviceInfo, null included, nothing is posted.
        if (info is DeviceInfo) {
            eventDelegate.post(info)
        }
    }
}
