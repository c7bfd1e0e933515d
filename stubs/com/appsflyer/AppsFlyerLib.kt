// Stand-in for the AppsFlyer SDK's AppsFlyerLib, which can't be had here: no attribution service is
// reached from this host, so the device has no AppsFlyer id.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    /** Whether tracking was stopped by stop(true, ...); start and stop only change this flag. */
    var isStopped: Boolean = false
        private set

    fun getAppsFlyerUID(context: Context): String? = null

    fun setDebugLog(enabled: Boolean) {}

    /** No conversion data ever arrives, so the listener is never called. */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun start(context: Context) {
        isStopped = false
    }

    fun stop(shouldStop: Boolean, context: Context) {
        isStopped = shouldStop
    }

    fun setCustomerUserId(id: String?) {}

    fun setUserEmails(cryptType: AppsFlyerProperties.EmailsCryptType, vararg emails: String?) {}

    /** Nothing is sent: the attribution service is not reached from this host. */
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
