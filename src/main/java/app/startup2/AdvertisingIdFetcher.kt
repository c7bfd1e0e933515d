/*
 * Fetches the advertising id from Google Play services, giving null when the user limits ad
 * tracking or the lookup throws.
 */
package app.startup2

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.content.Context
import logging.AppLogger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdvertisingIdFetcher(private val context: Context) {

    /**
     * getAdvertisingIdInfo blocks on the caller's thread, because suspendCoroutine runs this block
     * immediately before suspending.
     */
    suspend fun fetch(): String? = suspendCoroutine { continuation ->
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            continuation.resume(if (!advertisingIdInfo.isLimitAdTrackingEnabled) advertisingIdInfo.id else null)
        } catch (e: Exception) {
            AppLogger.error("Failed to fetch advertising id: " + e.message)
            continuation.resume(null)
        }
    }
}
