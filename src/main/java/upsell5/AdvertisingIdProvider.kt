/*
 * Fetches the device advertising ID off the main thread, and returns null when ad tracking is
 * limited or the lookup throws.
 */
package upsell5

import logging.AppLogger
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingIdProvider(
    private val context: Context
) : UpsellResultCallback {

    override suspend fun process(): String? = withContext(Dispatchers.IO) {
        try {
            // getAdvertisingIdInfo blocks, hence the IO dispatcher. A limited-tracking flag turns
            // the ID into null.
            AdvertisingIdClient.getAdvertisingIdInfo(context).takeIf { info -> !info.isLimitAdTrackingEnabled }?.id
        } catch (e: Exception) {
            AppLogger.logWarning("Failed to fetch advertising id: ${e.message}")
            null
        }
    }
}
