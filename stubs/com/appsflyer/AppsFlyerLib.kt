// Stand-in for the AppsFlyer SDK's AppsFlyerLib, which can't be had here: no attribution service is
// reached from this host, so the device has no AppsFlyer id.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    fun getAppsFlyerUID(context: Context): String? = null

    /** Nothing is sent: the attribution service is not reached from this host. */
    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
