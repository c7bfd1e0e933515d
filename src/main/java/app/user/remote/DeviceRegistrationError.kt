package app.user.remote

/**
 * Why a device call failed: no device id to send, no network, or anything else.
 */
sealed class DeviceRegistrationError : Exception() {
    object NoDeviceId : DeviceRegistrationError()
    object Offline : DeviceRegistrationError()
    object Unknown : DeviceRegistrationError()
}
