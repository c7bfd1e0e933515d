/*
 * Looks up one device A/B test when the object is built and exposes its segment as a deprecation
 * phase through a deferred result that callers await.
 */
package features

import app.phase.DeprecationMessagePhase
import logging.AppLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import network.DeviceAbTestApi

class BlockUserSplashExperiment(
    private val deviceAbTestApi: DeviceAbTestApi
) {

    /**
     * GlobalScope.async starts eagerly, so the request begins as soon as the object is
     * constructed.
     */
    val segmentDeferred: Deferred<DeprecationMessagePhase?> = GlobalScope.async {
        try {
            val response = deviceAbTestApi.getDeviceAbTests()
            try {
                // Segment "1" gives FIRST and "2" gives SECOND; a missing test, a non-numeric
                // segment such as "x", or any other number yields null.
                return@async response.abTests?.find { abTest ->
                    abTest.test == "vc_android_block_user_splash_screen_2"
                }?.segment?.toIntOrNull()?.let {
                    when (it) {
                        1 -> DeprecationMessagePhase.FIRST
                        2 -> DeprecationMessagePhase.SECOND
                        else -> null
                    }
                }
            } catch (ex: Exception) {
                AppLogger.e(
                    ex,
                    "Error on fetching 'vc_android_block_user_splash_screen_2' A/B test info"
                )
            }
        } catch (ex: Exception) {
            AppLogger.e(
                ex, "Error on fetching 'vc_android_block_user_splash_screen_2' A/B test info"
            )
        }
        // Reached after either catch logs, so any failure resolves to null instead of throwing
        // from await.
        return@async null
    }

}
