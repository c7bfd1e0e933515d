// Stand-in for Google Play services' advertising id client, which can't be had here: there is no
// advertising id on this host, so every lookup answers "ad tracking limited" with no id.
package com.google.android.gms.ads.identifier

import android.content.Context

class AdvertisingIdClient {

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    companion object {
        @JvmStatic
        fun getAdvertisingIdInfo(context: Context): Info = Info(null, true)
    }
}
