package app.data

import android.content.Context
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.data.preferences.PreferenceManager
import java.util.UUID

/**
 * The DeviceIdProvider implementation responsible for providing
 * anonymous device id. [DeviceIdProvider.provideDeviceId] reads the id
 * from SharedPreferences or creates and stores one, with the reading and
 * the writing done under a single lock.
 */
class DevicePreferences(context: Context) : PreferenceManager(DEVICE_ID_SP_NAME, context), DeviceIdProvider {

    companion object {
        const val DEVICE_ID_SP_NAME = "VIMEO_SP"
        const val DEVICE_ID_KEY = "DEVICE_ID_KEY"
    }

    /**
     * Empty, so clearing these preferences never removes the device id.
     */
    override fun getKeysToClear(): List<String> = listOf()

    override fun provideDeviceId(): String {
        // The read and the possible write share one lock, so two concurrent first calls cannot
        // each store a different id.
        return synchronized(this) {
            val deviceId = getString(DEVICE_ID_KEY)
            // A missing id is created once and persisted; later calls return the stored value.
            if (deviceId == null) {
                val createdDeviceId = UUID.randomUUID().toString()
                saveString(DEVICE_ID_KEY, createdDeviceId)
                createdDeviceId
            } else {
                deviceId
            }
        }
    }

    /**
     * Overwrites the stored id without taking the lock used by provideDeviceId.
     */
    override fun generateNewId() {
        val key = UUID.randomUUID().toString()
        saveString(DEVICE_ID_KEY, key)
    }
}
