/*
 * Logs a messaging token and registers the device with it through the service's configuration, but
 * only when the service's settings lookup returns a success. It then logs whichever outcome the
 * registration reports. Any other settings result skips registration without logging why.
 */
package app.notification

import logging.AppLogger
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onSuccess
import com.valrebex.create.service.FirebaseMessagingService

class RegisterDeviceCoroutine(
    private val token: String,
    private val service: FirebaseMessagingService
) {

    suspend fun run() {
        AppLogger.log("updateToken token = $token")

        val settings = service.settings.value.get()
        if (settings is Result.Success<*>) {
            val user = settings.value
            service.configuration.value.registerDevice(token)
                .onSuccess { AppLogger.log("registerDevice token = $token") }
                .onFailure { error -> AppLogger.log("registerDevice error = $error") }
        }
    }

}
